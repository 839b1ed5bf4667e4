package com.bellavia.android.matching.ui.emailActivation.edit

import com.bellavia.android.matching.ui.base1_2.TransitionState

/**
 * TransitionStates are states used when performing a screen transition.
 */
internal enum class EmailActivationEditTransitionState: TransitionState {
    BACK,
    NOTIFICATION_SETTING,
    EMAIL_ACTIVATION_CODE
}
