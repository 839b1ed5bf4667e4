/*
 * Wraps the view model as a one-argument (Data) function reference named showOrHideOption; invoke
 * casts the stored receiver to the view model and runs showOrHideOptionLogic() on the Data.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class ShowOrHideOptionReference(receiver: EmailActivationCodeViewModel) : FunctionReferenceImpl(
    1,
    receiver,
    EmailActivationCodeViewModel::class.java,
    "showOrHideOption",
    "showOrHideOption(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(p1: Data) {
        (receiver as EmailActivationCodeViewModel).showOrHideOptionLogic()(p1)

    }
}
