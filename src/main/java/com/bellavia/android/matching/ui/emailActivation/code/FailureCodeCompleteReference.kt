/*
 * Wraps the view model as a one-argument (Data) function reference named failureCodeComplete;
 * invoke casts the stored receiver back to the view model, then runs failureCodeCompleteLogic() on
 * the Data.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class FailureCodeCompleteReference(receiver: EmailActivationCodeViewModel) : FunctionReferenceImpl(
    1,
    receiver,
    EmailActivationCodeViewModel::class.java,
    "failureCodeComplete",
    "failureCodeComplete(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(p1: Data) {
        (receiver as EmailActivationCodeViewModel).failureCodeCompleteLogic()(p1)
    }

}
