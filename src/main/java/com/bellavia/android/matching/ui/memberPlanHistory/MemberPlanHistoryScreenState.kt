/*
 * Lists the screen states; every constant reports the same id, its enum class's simple name.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class MemberPlanHistoryScreenState: FragmentScreenState {
    None,
    Initial,
    DisplayChargeHistoryTable;

    override val id
        get() = this::class.java.simpleName
}
