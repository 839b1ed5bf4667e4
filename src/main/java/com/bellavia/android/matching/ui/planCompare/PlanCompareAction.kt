/*
 * Lists the user and startup actions sent to the plan-compare view model.
 */
package com.bellavia.android.matching.ui.planCompare

import com.bellavia.android.matching.ui.base1_2.Action

enum class PlanCompareAction : Action {
    OnTappedBack,
    Initial,
}
