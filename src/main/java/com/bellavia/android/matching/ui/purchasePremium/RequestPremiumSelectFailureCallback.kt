/*
 * On a premium_select failure, copies the view model's current property data with the error set
 * and the entity cleared, then dispatches that copy with the failure state.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.bellavia.spmodel.entity.ApiError

/** Callback of Failure in Api premium_select of PurchasePremium */
class RequestPremiumSelectFailureCallback(
    private val viewModel: PurchasePremiumViewModel,
) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        // With no current property the copy is null, and dispatch then receives null data.
        val newData = viewModel.getPurchasePremiumProperty()?.data?.copy(
            apiError = apiError,
            premiumSelectEntity = null
        )
        viewModel.dispatch(
            businessLogicState = PurchasePremiumBusinessLogicState.FailureRequestPremiumSelect,
            data = newData
        )
    }
}
