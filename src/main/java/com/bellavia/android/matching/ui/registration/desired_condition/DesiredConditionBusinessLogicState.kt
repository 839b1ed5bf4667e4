/*
 * States of the desired-condition flow, from waiting for input through the selection dialogs to
 * the registration result.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class DesiredConditionBusinessLogicState : BusinessLogicState {
    NONE,
    USER_ACTION_WAITING,
    INITIALED,
    SHOW_AGE_SELECT_DIALOG,
    SHOW_RESIDENCE_SELECT_DIALOG,
    REGISTER,
    REGISTER_SUCCESS,
    REGISTER_FAILED,
    ;

    /**
     * No constant has a body, so every constant returns the same enum class name.
     */
    override val id: String get() {
        return this.javaClass.simpleName
    }

    override val isBusinessLogic: Boolean get() {
        return !(this == NONE || this == USER_ACTION_WAITING)
    }
}
