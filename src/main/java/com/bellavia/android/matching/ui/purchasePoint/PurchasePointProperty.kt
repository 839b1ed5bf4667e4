/*
 * Pairs a purchase-point screen state with its data as an immutable Property, and builds the next
 * Property when the screen changes state.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class PurchasePointProperty(
    override val fragmentScreenState: PurchasePointScreenState,
    override val data: PurchasePointData
) : Property {
    /**
     * The casts throw ClassCastException if another screen's state or data is passed; null data
     * keeps the current data, so only the state changes.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return this.copy(
            fragmentScreenState = fragmentScreenState as PurchasePointScreenState,
            data = data as PurchasePointData? ?: this.data
        )
    }
}
