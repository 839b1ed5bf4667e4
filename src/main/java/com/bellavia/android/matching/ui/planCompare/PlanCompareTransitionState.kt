/*
 * Sole transition is Back, raised when the user taps back.
 */
package com.bellavia.android.matching.ui.planCompare

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class PlanCompareTransitionState : TransitionState {
    Back
}
