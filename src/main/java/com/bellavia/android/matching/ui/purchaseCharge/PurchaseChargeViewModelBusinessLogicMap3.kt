/*
 * Function object that passes its Data argument, which may be null, straight to the view model's
 * getPurchaseSubscription.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.android.matching.ui.base1_2.Data

internal class PurchaseChargeViewModelBusinessLogicMap3(private val receiver: PurchaseChargeViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        receiver.getPurchaseSubscription(data)
    }
}
