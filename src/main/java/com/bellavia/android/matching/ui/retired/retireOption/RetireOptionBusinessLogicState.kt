/*
 * Enumerates the logic steps of the retire-option flow for the base1_2 framework.
 */
package com.bellavia.android.matching.ui.retired.retireOption

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class RetireOptionBusinessLogicState: BusinessLogicState {
    None,
    BackScreen,
    Initial,
    ChangeProceedButtonEnabled,
    TransitionRetireConfirmation,
    TransitionSearch,
    UserActionWaiting
    ;
    /**
     * Every constant returns the same id, the enum's simple class name.
     */
    override val id: String
        get() = RetireOptionBusinessLogicState::class.java.simpleName

    /**
     * None and UserActionWaiting are the only states that are not logic steps.
     */
    override val isBusinessLogic: Boolean get() {
        return this != None && this != UserActionWaiting
    }
}
