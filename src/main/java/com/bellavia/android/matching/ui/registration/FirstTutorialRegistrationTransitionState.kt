package com.bellavia.android.matching.ui.registration

import com.bellavia.android.matching.ui.base1_2.TransitionState

/**
 * FirstTutorialRegistrationTransitionState
 */
enum class FirstTutorialRegistrationTransitionState : TransitionState{
    /**
     * 終了
     */
    FINISH
}
