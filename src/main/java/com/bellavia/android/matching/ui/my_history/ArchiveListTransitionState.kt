/*
 * Defines the one transition the archive list screen requests: finishing.
 */
package com.bellavia.android.matching.ui.my_history

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class ArchiveListTransitionState : TransitionState {
    /** 画面終了 */
    FINISH,
}
