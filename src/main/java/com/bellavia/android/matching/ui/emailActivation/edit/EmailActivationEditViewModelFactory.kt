/*
 * Builds the edit screen's view model for ViewModelProvider, handing it the activity's Application
 * and the three account providers given at construction.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.spmodel.providerif.accountEmailGet.AccountEmailGetProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider

/**
 * The activity is kept only to reach its Application when the view model is created.
 */
internal class EmailActivationEditViewModelFactory(
    private val activity: EmailActivationEditActivity,
    private val accountIdentityVerificationRequestProvider: AccountIdentityVerificationRequestProvider,
    private val accountEmailGetProvider: AccountEmailGetProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider

) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Only an exact class match is served, and the cast to T is unchecked. Any other
            // requested class throws IllegalArgumentException naming that class.
            modelClass == EmailActivationEditViewModel::class.java ->
                EmailActivationEditViewModel(
                    activity.application,
                    accountIdentityVerificationRequestProvider,
                    accountEmailGetProvider,
                    accountIdentityVerificationStateProvider
                ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
    }
}
