/*
 * Wraps the view model as a one-argument (Data) function reference named requestLineAuth; each
 * invoke fetches requestLineAuthLogic() from the cast receiver and applies it to the Data.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class RequestLineAuthReference(receiver: EmailActivationCodeViewModel) : FunctionReferenceImpl(
    1,
    receiver,
    EmailActivationCodeViewModel::class.java,
    "requestLineAuth",
    "requestLineAuth(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(p1: Data) {
        (receiver as EmailActivationCodeViewModel).requestLineAuthLogic()(p1)

    }
}
