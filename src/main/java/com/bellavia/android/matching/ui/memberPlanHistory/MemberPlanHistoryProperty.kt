/*
 * Pairs this screen's state with its charge history data as the screen's Property.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class MemberPlanHistoryProperty(override val fragmentScreenState: MemberPlanHistoryScreenState,
                                     override val data: MemberPlanHistoryData): Property {
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        // The casts throw ClassCastException for another screen's state or data type, and null
        // data keeps the current data.
        return copy(fragmentScreenState as MemberPlanHistoryScreenState, (data as MemberPlanHistoryData?) ?:  this.data)
    }
}
