/*
 * Produces each next state of the point history screen as a copy.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/**
 * Holds one screen state plus the point data shown with it.
 */
data class PurchasePointHistoryProperty(
    override val fragmentScreenState: PurchasePointHistoryScreenState,
    override val data: PurchasePointHistoryData,
) : Property {
    /**
     * A null data keeps the current one, so a state change alone leaves the points as they are; a
     * screen state of another type throws ClassCastException on the cast.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as PurchasePointHistoryScreenState,
            data = (data as PurchasePointHistoryData?) ?: this.data,
        )
    }
}
