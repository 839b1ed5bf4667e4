/*
 * Creates PurchaseChargeViewModel instances for a ViewModelProvider. Each one receives the
 * activity, subscriptions provider, reward URL provider, charge provider and billing model that
 * this factory was built with. A request for any other class is rejected with an
 * IllegalArgumentException.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.thirdParty.billing.BillingModel
import com.bellavia.spmodel.providerif.google.PurchaseChargeProvider
import com.bellavia.spmodel.providerif.purchaseSubscriptions.PurchaseSubscriptionsProvider
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider

class PurchaseChargeViewModelFactory(
    private val purchaseChargeActivity: PurchaseChargeActivity,
    private val purchaseSubscriptionsProvider: PurchaseSubscriptionsProvider,
    private val rewardURLProvider: RewardURLProvider,
    private val purchaseChargeProvider: PurchaseChargeProvider,
    private val billingModel: BillingModel
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast to T holds because the only branch that builds an object has already
     * matched modelClass exactly against PurchaseChargeViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // This uses exact class equality, so a subclass or superclass of
            // PurchaseChargeViewModel falls through to the error branch.
            modelClass == PurchaseChargeViewModel::class.java -> {
                PurchaseChargeViewModel(
                    purchaseChargeActivity,
                    purchaseSubscriptionsProvider,
                    rewardURLProvider,
                    purchaseChargeProvider,
                    billingModel
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
    }
}
