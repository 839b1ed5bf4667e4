/*
 * Builds the purchase-point view model for Android's ViewModelProvider. It passes in the activity,
 * reward URL provider, purchase products provider and billing model given to this factory. Only
 * PurchasePointViewModel can be created, and a request for any other class fails.
 */
package com.bellavia.android.matching.ui.purchasePoint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.thirdParty.billing.GooglePlayBillingModel
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider

class PurchasePointViewModelFactory(
    private val purchasePointActivity: PurchasePointActivity,
    private val rewardURLProvider: RewardURLProvider,
    private val purchaseProductsProvider: PurchaseProductsProvider,
    private var billingModel: GooglePlayBillingModel
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The class must match exactly, so a request for a supertype such as ViewModel is rejected
        // with IllegalArgumentException.
        if (modelClass != PurchasePointViewModel::class.java) {
            throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        } else {
            // This unchecked cast is sound because modelClass was just shown to equal
            // PurchasePointViewModel.
            @Suppress("UNCHECKED_CAST")
            return PurchasePointViewModel(
                activity = purchasePointActivity,
                rewardURLProvider = rewardURLProvider,
                purchaseProductsProvider = purchaseProductsProvider,
                billingModel = billingModel
            ) as T
        }
    }
}
