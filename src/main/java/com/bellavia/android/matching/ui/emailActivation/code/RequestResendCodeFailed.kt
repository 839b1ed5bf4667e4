/*
 * Failure callback dispatching REQUEST_ACTIVATION_EMAIL_FAILED with a new EmailActivationCodeData
 * holding the error, not a copy of any existing input.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.spmodel.entity.ApiError

private class RequestResendCodeFailed(
    private val model: EmailActivationCodeViewModel
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        model.dispatch(
            EmailActivationCodeBusinessLogicState.REQUEST_ACTIVATION_EMAIL_FAILED,
            EmailActivationCodeData(apiError = error)
        )
    }
}
