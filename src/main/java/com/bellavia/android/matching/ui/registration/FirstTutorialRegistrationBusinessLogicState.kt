/*
 * States of the first-tutorial registration flow. All of them share a single id, the enum's simple
 * class name, and only INITIALIZATION and BACK_SCREEN count as business logic.
 */
package com.bellavia.android.matching.ui.registration

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class FirstTutorialRegistrationBusinessLogicState : BusinessLogicState {

    NONE, USER_ACTION_WAITING, INITIALIZATION, BACK_SCREEN;

    override val id get() = FirstTutorialRegistrationBusinessLogicState::class.java.simpleName

    override val isBusinessLogic get() = when (this) {
        NONE, USER_ACTION_WAITING -> false
        INITIALIZATION, BACK_SCREEN -> true
    }
}
