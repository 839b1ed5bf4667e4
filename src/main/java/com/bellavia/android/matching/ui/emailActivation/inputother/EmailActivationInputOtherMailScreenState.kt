/*
 * Lists the screen states of the other-address email activation screen, covering address display,
 * validation results, dialogs and the indicator.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class EmailActivationInputOtherMailScreenState : FragmentScreenState {
    NONE,
    DISPLAY_INITIAL,
    DISPLAY_REGISTERED_EMAIL_ADDRESS,
    DISPLAY_NO_EXIST_REGISTERED_EMAIL_ADDRESS,
    VALIDATE_EMAIL_FAILED,
    VALIDATE_EMAIL_DUPLICATE,
    SHOW_REQUEST_ACTIVATION_EMAIL_SUCCESS_DIALOG,
    SHOW_REQUEST_ACTIVATION_EMAIL_FAILED_DIALOG,
    SHOW_INDICATOR,
    HIDE_INDICATOR;

    /**
     * Every constant returns the same id, the enum's simple class name, not its own constant name.
     */
    override val id: String
        get() = EmailActivationInputOtherMailScreenState::class.java.simpleName
}
