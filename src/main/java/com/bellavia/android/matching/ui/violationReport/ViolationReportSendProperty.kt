/*
 * Holds the send screen's current state and data as an immutable value. Each transition produces a
 * copy with the new state, keeping the earlier data when the transition brings none.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class ViolationReportSendProperty(
        override val fragmentScreenState: ViolationReportSendScreenState,
        override val data: ViolationReportSendData
) : Property {

    /**
     * For example, createNewProperty(ShowProgressDialog, null) keeps the current data. A state or
     * data belonging to another screen makes the casts throw ClassCastException.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property = copy(
            fragmentScreenState = fragmentScreenState as ViolationReportSendScreenState,
            data = data as ViolationReportSendData? ?: this.data
    )
}
