/*
 * Transition states for the about-app screen; FINISH is its only transition.
 */
package com.bellavia.android.matching.ui.aboutApp

import com.bellavia.android.matching.ui.base1_2.TransitionState

/* アプリについて画面の遷移状態 */
enum class AboutAppTransitionState : TransitionState {
    FINISH
}
