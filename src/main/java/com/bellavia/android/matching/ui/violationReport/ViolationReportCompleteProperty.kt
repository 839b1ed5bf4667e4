/*
 * Pairs the completion screen's state with its data, and makes each next snapshot by copying.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class ViolationReportCompleteProperty(
    override val fragmentScreenState: ViolationReportCompleteScreenState,
    override val data: ViolationReportCompleteData
) : Property {
    /**
     * Passing null data keeps the current data. A state or data of another type throws
     * ClassCastException.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as ViolationReportCompleteScreenState,
            data = data as ViolationReportCompleteData? ?: this.data
        )
    }
}
