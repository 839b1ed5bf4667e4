/*
 * Builds the IdentityVerificationViewModel for ViewModelProvider, handing it the activity's
 * Application plus the two providers given to this factory.
 */
package com.bellavia.android.matching.ui.identityVerification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.spmodel.providerif.activatePriorPreparation.ActivatePriorPreparationProvider
import com.bellavia.spmodel.providerif.identityVerification.IdentityVerificationProvider

@Suppress("UNCHECKED_CAST")
class IdentityVerificationViewModelFactory(
    private val identityVerificationActivity: IdentityVerificationActivity,
    private val identityVerificationProvider: IdentityVerificationProvider,
    private val activatePriorPreparationProvider: ActivatePriorPreparationProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails at once with an IllegalArgumentException naming that
        // class, so the unchecked cast below only ever applies to IdentityVerificationViewModel.
        if (modelClass != IdentityVerificationViewModel::class.java)
            throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")

        // Each call builds a fresh model; reuse across calls is left to the ViewModelProvider that
        // invokes this factory.
        return IdentityVerificationViewModel(
            identityVerificationActivity.application,
            identityVerificationProvider,
            activatePriorPreparationProvider
        ) as T
    }
}
