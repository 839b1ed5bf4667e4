/*
 * Builds the login screen's view model by passing the activity's application and the four
 * providers given to the constructor into LoginViewModel. Any other requested class is refused
 * with an exception.
 */
package com.bellavia.android.matching.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.spmodel.provider.service.ServiceSummaryProviderImpl
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider
import com.bellavia.spmodel.providerif.remoteConfigParameter.RemoteConfigParameterProvider
import com.bellavia.spmodel.providerif.signIn.SignInProvider

class LoginViewModelFactory constructor(
    private val loginActivity: LoginActivity,
    private val signInProvider: SignInProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider,
    private val serviceSummaryProvider: ServiceSummaryProviderImpl,
    private val remoteConfigParameterProvider: RemoteConfigParameterProvider,
    ) :  ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check is exact class equality, so a subclass of LoginViewModel also falls through to
        // the exception.
        if (modelClass == LoginViewModel::class.java) {
            // The unchecked cast holds because T has just been shown to be LoginViewModel.
            return LoginViewModel(
                loginActivity.application,
                signInProvider,
                accountIdentityVerificationStateProvider,
                serviceSummaryProvider,
                remoteConfigParameterProvider
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
    }
}
