/*
 * Builds the email activation view model by passing the activity's application and three account
 * providers to its constructor. Only that one view model class is supported, and any other
 * requested class throws IllegalArgumentException.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.accountEmailGet.AccountEmailGetProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider

/**
 * Silences the warning on the final cast to T, which holds because the when branch only builds the
 * exact requested class.
 */
@Suppress("UNCHECKED_CAST")
class EmailActivationInputOtherMailViewModelFactory(
    private val activity: EmailActivationInputOtherMailActivity,
    private val accountIdentityVerificationRequestProvider: AccountIdentityVerificationRequestProvider,
    private val accountEmailGetProvider: AccountEmailGetProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching uses class equality, so a subclass or superclass of the view model falls
        // through to the else branch.
        return when (modelClass) {
            EmailActivationInputOtherMailViewModel::class.java -> EmailActivationInputOtherMailViewModel(
                activity.application,
                accountIdentityVerificationRequestProvider,
                accountEmailGetProvider,
                accountIdentityVerificationStateProvider
            )
            else -> throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        } as T
    }
}
