/*
 * Defines the two inquiry transitions: finishing and moving to the top screen.
 */
package com.bellavia.android.matching.ui.inquiry

import com.bellavia.android.matching.ui.base1_2.TransitionState

/**
 * フラグメント間の遷移状態
 */
enum class InquiryTransitionState : TransitionState {
    FINISH,
    TRANSITION_TOP_SCREEN
}
