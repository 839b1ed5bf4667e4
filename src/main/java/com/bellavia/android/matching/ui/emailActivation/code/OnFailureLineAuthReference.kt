/*
 * Wraps the view model as a one-argument (Data) function reference reporting the name
 * onFailureLineAuth, while invoke delegates to failureLineAuthLogic(), fetched on every call, and
 * passes the Data through.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class OnFailureLineAuthReference(receiver: EmailActivationCodeViewModel) : FunctionReferenceImpl(
    1,
    receiver,
    EmailActivationCodeViewModel::class.java,
    "onFailureLineAuth",
    "onFailureLineAuth(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(p1: Data) {
        (receiver as EmailActivationCodeViewModel).failureLineAuthLogic()(p1)

    }
}
