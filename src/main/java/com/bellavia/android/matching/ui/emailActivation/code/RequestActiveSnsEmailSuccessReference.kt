/*
 * Wraps the view model as a one-argument (Data) function reference named
 * requestActiveSnsEmailSuccess; invoke casts the stored receiver back to the view model and
 * applies requestActiveSnsEmailSuccessLogic() to the Data.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class RequestActiveSnsEmailSuccessReference(receiver: EmailActivationCodeViewModel) : FunctionReferenceImpl(
    1,
    receiver,
    EmailActivationCodeViewModel::class.java,
    "requestActiveSnsEmailSuccess",
    "requestActiveSnsEmailSuccess(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(p1: Data) {
        (receiver as EmailActivationCodeViewModel).requestActiveSnsEmailSuccessLogic()(p1)
    }
}
