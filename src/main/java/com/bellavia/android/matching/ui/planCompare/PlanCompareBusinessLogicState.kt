/*
 * Names the plan-compare business-logic steps and marks which of them carry logic.
 */
package com.bellavia.android.matching.ui.planCompare

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class PlanCompareBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting,
    Initial,
    OnTappedBack,
    ;

    override val id: String
        get() = PlanCompareBusinessLogicState::class.java.simpleName

    /**
     * Only Initial and OnTappedBack count as business logic. None and UserActionWaiting do not.
     */
    override val isBusinessLogic: Boolean get() = this != None && this != UserActionWaiting
}
