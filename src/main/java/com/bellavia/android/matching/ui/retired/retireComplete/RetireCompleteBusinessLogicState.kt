/*
 * States of the retire-complete logic, from starting logout through its success or failure to
 * moving to the top screen.
 */
package com.bellavia.android.matching.ui.retired.retireComplete

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class RetireCompleteBusinessLogicState : BusinessLogicState {
    None,

    Initial,

    StartLogoutPrecess,

    SuccessLogoutProcess,

    FailureLogoutProcess,
    TransitionTopScreen,

    UserActionWaiting;

    override val id: String
        get() = RetireCompleteBusinessLogicState::class.java.simpleName

    /**
     * Only None and UserActionWaiting report false; every other entry, such as StartLogoutPrecess,
     * reports true.
     */
    override val isBusinessLogic: Boolean get() =
        this != None && this != UserActionWaiting
}
