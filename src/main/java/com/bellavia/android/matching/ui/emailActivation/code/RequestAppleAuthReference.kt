/*
 * Wraps the view model as a one-argument (Data) function reference named requestAppleAuth; each
 * invoke looks up requestAppleAuthLogic() on the receiver and applies it to the Data.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class RequestAppleAuthReference(receiver: EmailActivationCodeViewModel) : FunctionReferenceImpl(
    1,
    receiver,
    EmailActivationCodeViewModel::class.java,
    "requestAppleAuth",
    "requestAppleAuth(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(p1: Data) {
        (receiver as EmailActivationCodeViewModel).requestAppleAuthLogic()(p1)

    }
}
