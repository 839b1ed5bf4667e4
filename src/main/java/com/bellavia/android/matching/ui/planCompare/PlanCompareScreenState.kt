/*
 * Screen states for plan compare; id is the enum's simple class name, identical for every
 * constant.
 */
package com.bellavia.android.matching.ui.planCompare

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class PlanCompareScreenState : FragmentScreenState {
    None, MaleInitial, FemaleInitial;

    override val id: String
        get() = PlanCompareScreenState::class.java.simpleName
}
