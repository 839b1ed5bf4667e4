/*
 * Immutable pairing of the current happy report screen state with its data; createNewProperty
 * builds the next one by copying.
 */
package com.bellavia.android.matching.ui.retired.retireHappyReport

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class RetireHappyReportProperty(
    override val fragmentScreenState: RetireHappyReportScreenState,
    override val data: RetireHappyReportData
): Property {
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property {
        // Null data keeps the current data, so only the state changes; a screen state from another
        // enum throws ClassCastException.
        return copy(
                fragmentScreenState=fragmentScreenState as RetireHappyReportScreenState,
                data=(data as RetireHappyReportData?) ?: this.data
        )

    }
}
