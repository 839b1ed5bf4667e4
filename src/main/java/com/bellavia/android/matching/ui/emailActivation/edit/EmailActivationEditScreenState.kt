/*
 * Lists the display states the edit screen can be asked to show: initial and address views,
 * validation results, result dialogs and the progress indicator.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/**
 * ScreenStates are states that should only be visible in the GUI.
 */
internal enum class EmailActivationEditScreenState : FragmentScreenState {
    NONE,
    DISPLAY_INITIAL,
    DISPLAY_REGISTERED_EMAIL_ADDRESS,
    DISPLAY_NO_EXIST_REGISTERED_EMAIL_ADDRESS,
    VALIDATE_EMAIL_FAILED,
    VALIDATE_EMAIL_DUPLICATE,
    SHOW_REQUEST_ACTIVATION_EMAIL_SUCCESS_DIALOG,
    SHOW_REQUEST_ACTIVATION_EMAIL_FAILED_DIALOG,
    SHOW_INDICATOR,
    HIDE_INDICATOR,
    SHOW_EMAIL_ACTIVATION_CODE
    ;
    /**
     * Every constant reports the same id, the enum's simple class name, because no constant has
     * its own body.
     */
    override val id: String get() = this::class.java.simpleName
}
