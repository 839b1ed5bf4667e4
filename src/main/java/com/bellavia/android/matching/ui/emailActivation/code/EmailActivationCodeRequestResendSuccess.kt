/*
 * Callback object that, when invoked with Unit, dispatches REQUEST_ACTIVATION_EMAIL_SUCCESS to the
 * view model it was given.
 */
package com.bellavia.android.matching.ui.emailActivation.code

class EmailActivationCodeRequestResendSuccess(private val viewModel: EmailActivationCodeViewModel) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.dispatch(EmailActivationCodeBusinessLogicState.REQUEST_ACTIVATION_EMAIL_SUCCESS)
    }
}
