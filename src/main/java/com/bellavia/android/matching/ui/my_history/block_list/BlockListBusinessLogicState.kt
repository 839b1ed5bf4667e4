/*
 * Defines the block-list screen's business-logic states, each reporting the enum class's simple
 * name as its id.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class BlockListBusinessLogicState : BusinessLogicState {
    NONE,
    USER_ACTION_WAITING,
    INITIALIZATION,
    VIOLATION_ACTIVITY_START,
    BACK_SCREEN
    ;
    override val id = BlockListBusinessLogicState::class.java.simpleName
    /**
     * True only for INITIALIZATION, VIOLATION_ACTIVITY_START and BACK_SCREEN.
     */
    override val isBusinessLogic: Boolean get() = this != NONE && this != USER_ACTION_WAITING
}
