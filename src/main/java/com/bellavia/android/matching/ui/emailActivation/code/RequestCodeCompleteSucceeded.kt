/*
 * Success callback that ignores its Unit result and dispatches SUCCESS_CODE_COMPLETE with no data.
 */
package com.bellavia.android.matching.ui.emailActivation.code

private class RequestCodeCompleteSucceeded(
    private val model: EmailActivationCodeViewModel
) : (Unit) -> Unit {
    override fun invoke(data: Unit) {
        model.dispatch(EmailActivationCodeBusinessLogicState.SUCCESS_CODE_COMPLETE)
    }
}
