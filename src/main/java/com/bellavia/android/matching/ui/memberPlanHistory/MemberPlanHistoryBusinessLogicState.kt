/*
 * Business logic steps of the member plan history screen. Every value reports the same id, the
 * enum's simple class name.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class MemberPlanHistoryBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting,
    Initial,
    OnTappedBack,
    ;

    override val id: String
        get() = MemberPlanHistoryBusinessLogicState::class.java.simpleName

    /**
     * None and UserActionWaiting are idle states, while Initial and OnTappedBack count as business
     * logic.
     */
    override val isBusinessLogic: Boolean
        get() = this != None && this != UserActionWaiting

}
