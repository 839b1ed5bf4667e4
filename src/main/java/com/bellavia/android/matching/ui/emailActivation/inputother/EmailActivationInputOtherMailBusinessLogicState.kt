/*
 * Lists the steps of the input-other-email logic: idle and waiting, validating the email,
 * requesting the activation email, refreshing the activation state and leaving the screen.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

internal enum class EmailActivationInputOtherMailBusinessLogicState : BusinessLogicState {

    NONE,
    USER_ACTION_WAITING,
    INITIAL,
    VALIDATE_EMAIL,
    VALIDATE_EMAIL_SUCCESS,
    VALIDATE_EMAIL_FAILED,
    REQUEST_ACTIVATION_EMAIL,
    REQUEST_ACTIVATION_EMAIL_SUCCESS,
    REQUEST_ACTIVATION_EMAIL_FAILED,
    REFRESH_ACTIVATION_STATE,
    REFRESH_ACTIVATION_STATE_COMPLETE,
    BACK_SCREEN,
    EMAIL_ACTIVATION_CODE
    ;

    override val id: String get() = this::class.java.simpleName

    /**
     * Only NONE and USER_ACTION_WAITING count as idle, so VALIDATE_EMAIL, for example, yields
     * true.
     */
    override val isBusinessLogic: Boolean get() = this != NONE && this != USER_ACTION_WAITING

}
