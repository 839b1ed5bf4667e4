/*
 * Success callback that ignores its Unit result and dispatches REQUEST_ACTIVE_SNS_EMAIL_SUCCESS
 * without data.
 */
package com.bellavia.android.matching.ui.emailActivation.code

private class RequestActiveSnsEmailSucceeded(
    private val model: EmailActivationCodeViewModel
) : (Unit) -> Unit {
    override fun invoke(data: Unit) {
        model.dispatch(EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL_SUCCESS)
    }
}
