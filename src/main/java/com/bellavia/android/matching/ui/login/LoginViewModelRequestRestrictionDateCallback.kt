/*
 * Callback for the fetched identity verification state. It publishes the state into GlobalState,
 * then moves the login view model on to remote-configuration logging with the same data.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.IdentityVerificationStateEntity

class LoginViewModelRequestRestrictionDateCallback(
    private val model: LoginViewModel,
    private val data: Data,
) : (IdentityVerificationStateEntity) -> Unit {

    override fun invoke(it: IdentityVerificationStateEntity) {
        GlobalState.IdentityVerification.state.value = it
        // The state is stored before this dispatch, so it is already in GlobalState when the next
        // step runs.
        model.dispatch(LoginScreenState.RequestLoggingRemoteConfiguration, data)
    }

}
