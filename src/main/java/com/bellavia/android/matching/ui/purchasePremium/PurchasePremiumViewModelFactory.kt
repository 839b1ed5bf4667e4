/*
 * Builds the purchase-premium view model for a ViewModelProvider, handing it the activity, that
 * activity's application, and the billing model and three providers given at construction. Only
 * that one view model class is recognised; a request for any other class throws an
 * IllegalArgumentException naming it.
 */
package com.bellavia.android.matching.ui.purchasePremium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.thirdParty.billing.BillingModel
import com.bellavia.spmodel.providerif.pointUse.PointUseProvider
import com.bellavia.spmodel.providerif.premiumSelect.PremiumSelectProvider
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider

class PurchasePremiumViewModelFactory(
    private val purchasePremiumActivity: PurchasePremiumActivity,
    private val billingModel: BillingModel,
    private val pointUseProvider: PointUseProvider,
    private val purchaseProductsProvider: PurchaseProductsProvider,
    private val premiumSelectProvider: PremiumSelectProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        when (modelClass) {
            // The unchecked cast to T holds because this branch matches only when T is exactly
            // PurchasePremiumViewModel.
            PurchasePremiumViewModel::class.java -> PurchasePremiumViewModel(
                activity = purchasePremiumActivity,
                application = purchasePremiumActivity.application,
                billingModel = billingModel,
                pointUseProvider = pointUseProvider,
                purchaseProductsProvider = purchaseProductsProvider,
                premiumSelectProvider = premiumSelectProvider
            ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
}
