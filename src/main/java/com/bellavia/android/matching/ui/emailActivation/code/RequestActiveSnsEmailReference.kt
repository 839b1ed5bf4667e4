/*
 * Wraps the view model as a one-argument (Data) function reference named requestActiveSnsEmail;
 * every invoke fetches requestActiveSnsEmailLogic() from the cast receiver and passes the Data
 * through, so nothing is cached between calls.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class RequestActiveSnsEmailReference(receiver: EmailActivationCodeViewModel) :
    FunctionReferenceImpl(
        1,
        receiver,
        EmailActivationCodeViewModel::class.java,
        "requestActiveSnsEmail",
        "requestActiveSnsEmail(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
        0
    ), (Data) -> Any? {
    override fun invoke(p1: Data) {
        (receiver as EmailActivationCodeViewModel).requestActiveSnsEmailLogic()(p1)
    }
}
