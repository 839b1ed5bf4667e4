/*
 * Holds the paid-stop screen state and its data as one immutable Property. Each update produces a
 * copy.
 */
package com.bellavia.android.matching.ui.paidStop

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class PaidStopProperty(
    override val fragmentScreenState: PaidStopScreenState,
    override val data: PaidStopData,
) : Property {
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?,
    ): Property {
        // The state must be a PaidStopScreenState or the cast throws. A null data argument keeps
        // the current data.
        return this.copy(
            fragmentScreenState = fragmentScreenState as PaidStopScreenState,
            data = (data as PaidStopData?) ?: this.data,
        )
    }
}
