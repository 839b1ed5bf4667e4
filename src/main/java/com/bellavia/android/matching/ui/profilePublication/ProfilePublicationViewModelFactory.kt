/*
 * Builds ProfilePublicationViewModel for a ViewModelProvider, passing it the activity's
 * Application and both injected privacy preference providers.
 */
package com.bellavia.android.matching.ui.profilePublication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyEditProvider
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyProvider

/**
 * The Application is taken from the activity.
 */
class ProfilePublicationViewModelFactory(
    private val profilePublicationActivity: ProfilePublicationActivity,
    private val accountPreferencePrivacyProvider: AccountPreferencePrivacyProvider,
    private val accountPreferencePrivacyEditProvider: AccountPreferencePrivacyEditProvider
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast holds because only an exact match on ProfilePublicationViewModel reaches
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this ViewModel can be built; any other class throws IllegalArgumentException.
        return when {
            // The match uses class equality, so a subclass of the view model does not match here
            // and gets the exception instead.
            modelClass == ProfilePublicationViewModel::class.java -> ProfilePublicationViewModel(
                profilePublicationActivity.application,
                accountPreferencePrivacyProvider,
                accountPreferencePrivacyEditProvider
            ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
