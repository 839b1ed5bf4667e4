/*
 * Wraps the view model as a one-argument (Data) function reference reporting the name backScreen;
 * each invoke calls backScreenLogic() anew and applies the returned function to the Data.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class BackScreenReference(receiver: EmailActivationCodeViewModel) : FunctionReferenceImpl(
    1,
    receiver,
    EmailActivationCodeViewModel::class.java,
    "backScreen",
    "backScreen(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(p1: Data) {
        (receiver as EmailActivationCodeViewModel).backScreenLogic()(p1)
    }

}
