/*
 * Declares FINISH as the only transition state for the desired-condition screen.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class DesiredConditionTransitionState : TransitionState {
    /** 処理完了 */
    FINISH,
    ;
}
