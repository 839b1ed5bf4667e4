/*
 * Defines the one transition out of this screen, going back.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class SelectAuthTransitionState : TransitionState {
    BACK
}
