/*
 * Pairs the purchase-charge screen state with its data; createNewProperty returns an updated copy
 * and leaves this instance unchanged.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class PurchaseChargeProperty(
    override val fragmentScreenState: PurchaseChargeScreenState,
    override val data: PurchaseChargeData
) : Property {
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        // Null data keeps the current data, and a state or data of another type fails the cast.
        return copy(fragmentScreenState = fragmentScreenState as PurchaseChargeScreenState, data= data as PurchaseChargeData? ?: this.data)
    }
}
