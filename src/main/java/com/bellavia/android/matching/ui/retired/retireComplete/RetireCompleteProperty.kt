/*
 * Pairs a screen state with its data, and createNewProperty derives the next pair by copying.
 */
package com.bellavia.android.matching.ui.retired.retireComplete

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.Property

data class RetireCompleteProperty(
    override val fragmentScreenState: RetireCompleteScreenState,
    override val data: RetireCompleteData

) : Property {
    /**
     * The state must be a RetireCompleteScreenState or the cast throws; null data keeps the
     * current data, so a null-data update keeps the inquiryId.
     */
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property = copy(fragmentScreenState = fragmentScreenState as RetireCompleteScreenState, data = (data as RetireCompleteData?) ?: this.data)
}
