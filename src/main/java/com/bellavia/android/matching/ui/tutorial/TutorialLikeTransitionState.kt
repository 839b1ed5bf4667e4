/*
 * Defines this screen's single transition state, FINISH.
 */
package com.bellavia.android.matching.ui.tutorial

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class TutorialLikeTransitionState : TransitionState {
    FINISH
}
