/*
 * Transition states the help page defines: FINISH and TRANSITION_TOP_SCREEN.
 */
package com.bellavia.android.matching.ui.helpPage

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class HelpPageTransitionState : TransitionState {
    FINISH, TRANSITION_TOP_SCREEN;
}
