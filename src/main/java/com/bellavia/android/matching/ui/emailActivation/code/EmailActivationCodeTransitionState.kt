package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.TransitionState

/**
 * [遷移状態]を定義します。
 */
enum class EmailActivationCodeTransitionState : TransitionState {

    /**
     * 画面を閉じる状態を表します。
     */
    FINISH
}
