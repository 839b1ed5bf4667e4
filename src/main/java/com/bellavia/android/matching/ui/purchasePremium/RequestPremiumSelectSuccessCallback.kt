/*
 * On a premium_select success, copies the view model's current property data with the new entity
 * and any earlier error cleared, then dispatches it with the success state.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.bellavia.spmodel.entity.PremiumSelectEntity

/** Callback of Success in Api premium_select of PurchasePremium */
class RequestPremiumSelectSuccessCallback(
    private val viewModel: PurchasePremiumViewModel,
) : (PremiumSelectEntity) -> Unit {
    override fun invoke(premiumSelectEntity: PremiumSelectEntity) {
        // With no current property the copy is null, and dispatch then receives null data.
        val newData = viewModel.getPurchasePremiumProperty()?.data?.copy(
            apiError = null,
            premiumSelectEntity = premiumSelectEntity
        )
        viewModel.dispatch(
            businessLogicState = PurchasePremiumBusinessLogicState.SuccessRequestPremiumSelect,
            data = newData
        )
    }
}
