/*
 * Enumerates the three TransitionState values the email authentication flow can emit.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class EmailAuthenticationTransitionState : TransitionState {
    Finish,
    Back,
    TransitionToSend
}
