/*
 * Defines the caller screen's single transition, FINISH, which closes the activity.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class VideoChatCallerTransitionState : TransitionState {
    FINISH
}
