/*
 * Error handler that dispatches FailurePurchaseOmiai with a copy of the captured
 * PurchaseChargeData. The copy holds the received ApiError and sets isPurchasing to false, and the
 * captured instance is left unchanged.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.spmodel.entity.ApiError

internal class PurchaseChargeViewModelRequestPurchaseOmiai11(private val viewModel: PurchaseChargeViewModel, private val purchaseChargeData: PurchaseChargeData) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        viewModel.dispatch(PurchaseChargeBusinessLogicState.FailurePurchaseOmiai,
            purchaseChargeData.copy(apiError = apiError, isPurchasing = false)
        )
    }
}
