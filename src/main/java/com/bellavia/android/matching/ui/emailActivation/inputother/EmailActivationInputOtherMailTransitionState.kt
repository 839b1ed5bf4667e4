/*
 * Names the three navigation targets of the other-address email activation screen.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class EmailActivationInputOtherMailTransitionState : TransitionState {
    BACK,
    NOTIFICATION_SETTING,
    EMAIL_ACTIVATION_CODE;
}
