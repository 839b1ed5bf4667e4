/*
 * Builds PaidStopViewModel for a ViewModelProvider, handing it the activity's Application and the
 * injected customer portal provider.
 */
package com.bellavia.android.matching.ui.paidStop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.creditStartCustomerPortal.CreditStartCustomerPortalProvider

/**
 * The Application is taken from the activity.
 */
class PaidStopViewModelFactory(
    private val paidStopActivity: PaidStopActivity,
    private val creditStartCustomerPortalProvider: CreditStartCustomerPortalProvider
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast holds because the branch is taken only when modelClass is exactly
     * PaidStopViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this ViewModel can be built; any other class throws IllegalArgumentException.
        return when {
            // A subclass of PaidStopViewModel fails this equality check and falls through to the
            // exception.
            modelClass == PaidStopViewModel::class.java -> PaidStopViewModel(
                paidStopActivity.application,
                creditStartCustomerPortalProvider
            ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
