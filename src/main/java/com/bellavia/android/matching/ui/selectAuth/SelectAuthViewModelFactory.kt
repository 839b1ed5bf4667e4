/*
 * Builds SelectAuthViewModel instances for Android's ViewModelProvider. It passes the activity's
 * Application along with the sign-in, verification-state, LINE nonce, LINE email, service-summary
 * and remote-config providers it was given at construction. ViewModelProvider calls create when it
 * holds no stored instance for the key, so these arguments reach a new view model at that point.
 */
package com.bellavia.android.matching.ui.selectAuth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.provider.getLineEmail.GetLineEmailProviderImpl
import com.bellavia.spmodel.provider.getLineNonce.GetLineNonceProviderImpl
import com.bellavia.spmodel.provider.service.ServiceSummaryProviderImpl
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider
import com.bellavia.spmodel.providerif.remoteConfigParameter.RemoteConfigParameterProvider
import com.bellavia.spmodel.providerif.signIn.SignInProvider

class SelectAuthViewModelFactory(
    private val selectAuthActivity: SelectAuthActivity,
    private val signInProvider: SignInProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider,
    private val getLineNonceProvider: GetLineNonceProviderImpl,
    private val getLineEmailProvider: GetLineEmailProviderImpl,
    private val serviceSummaryProvider: ServiceSummaryProviderImpl,
    private val remoteConfigParameterProvider: RemoteConfigParameterProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Compares the requested class for exact equality, so a subclass or any other ViewModel
        // type falls through to the error branch.
        return when (modelClass) {
            SelectAuthViewModel::class.java -> {
                // The cast to T holds because this branch runs only when modelClass is
                // SelectAuthViewModel's class; the suppression above covers the unchecked generic
                // cast.
                SelectAuthViewModel(
                    application = selectAuthActivity.application,
                    signInProvider = signInProvider,
                    accountIdentityVerificationStateProvider = accountIdentityVerificationStateProvider,
                    getLineNonceProvider = getLineNonceProvider,
                    getLineEmailProvider = getLineEmailProvider,
                    serviceSummaryProvider = serviceSummaryProvider,
                    remoteConfigParameterProvider = remoteConfigParameterProvider
                ) as T
            }
            else -> {
                // Fails fast and names the requested class; for example, asking this factory for
                // another view model type reports that type's name in the message.
                throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
            }
        }
    }
}
