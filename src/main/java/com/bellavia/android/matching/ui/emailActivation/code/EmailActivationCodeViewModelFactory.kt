/*
 * Builds the view model for the email activation code screen from an activity and five providers
 * supplied by the caller. ViewModelProvider calls create with the requested class. Only
 * EmailActivationCodeViewModel is produced, and the activity's application plus every provider are
 * passed straight through to its constructor.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.provider.getLineEmail.GetLineEmailProviderImpl
import com.bellavia.spmodel.provider.getLineNonce.GetLineNonceProviderImpl
import com.bellavia.spmodel.providerif.accountIdentityVerificationCodeComplete.AccountIdentityVerificationCodeCompleteProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider

class EmailActivationCodeViewModelFactory(
    private val activity: EmailActivationCodeActivity,
    private val accountIdentityVerificationRequestProvider: AccountIdentityVerificationRequestProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider,
    private val getLineNonceProvider: GetLineNonceProviderImpl,
    private val getLineEmailProvider: GetLineEmailProviderImpl,
    private val accountIdentityVerificationCodeCompleteProvider: AccountIdentityVerificationCodeCompleteProvider
) : ViewModelProvider.Factory {

    /**
     * The cast to T holds because modelClass was just compared equal to
     * EmailActivationCodeViewModel's class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is exact class equality, so a request for a subclass or supertype falls through to
        // the exception.
        if (modelClass == EmailActivationCodeViewModel::class.java) {
            // The application is read from the activity when create runs, not when the factory is
            // built.
            return EmailActivationCodeViewModel(
                activity.application,
                accountIdentityVerificationRequestProvider,
                accountIdentityVerificationStateProvider,
                getLineNonceProvider,
                getLineEmailProvider,
                accountIdentityVerificationCodeCompleteProvider
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
