/*
 * Immutable pairing of the plan compare screen state and its data.
 */
package com.bellavia.android.matching.ui.planCompare

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class PlanCompareProperty(
    override val fragmentScreenState: PlanCompareScreenState,
    override val data: PlanCompareData
) : Property {
    /**
     * Builds a copy with the new state, and a null data argument keeps the current data. A state
     * or data of another screen's type fails the cast with ClassCastException.
     */
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as PlanCompareScreenState,
            data = data as PlanCompareData?
                ?: this.data
        )
    }
}
