/*
 * Callback invoked with Unit after a successful omiai purchase. It reports SuccessPurchaseOmiai to
 * the view model, together with a copy of the purchase data that has two values changed.
 */
package com.bellavia.android.matching.ui.purchaseCharge

internal class PurchaseChargeOmiaiSuccess(
    private val viewModel: PurchaseChargeViewModel,
    private val purchaseChargeData: PurchaseChargeData
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        // Every other property is passed through from its own componentN, so the dispatched data
        // differs from the incoming data only in those two positions.
        viewModel.dispatch(
            PurchaseChargeBusinessLogicState.SuccessPurchaseOmiai,
            // Copy with the fifth property cleared and the tenth set to true
            purchaseChargeData.copy(
                purchaseChargeData.component1(),
                purchaseChargeData.component2(),
                purchaseChargeData.component3(),
                purchaseChargeData.component4(),
                null,
                purchaseChargeData.component6(),
                purchaseChargeData.component7(),
                purchaseChargeData.component8(),
                purchaseChargeData.component9(),
                true
            )
        )
    }
}
