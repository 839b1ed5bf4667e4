/*
 * Lists the completion screen states. Each constant's id is the enum type's simple name, so both
 * constants share it.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class ViolationReportCompleteScreenState : FragmentScreenState {
    None,
    Initial;

    override val id: String
        get() = this::class.java.simpleName
}
