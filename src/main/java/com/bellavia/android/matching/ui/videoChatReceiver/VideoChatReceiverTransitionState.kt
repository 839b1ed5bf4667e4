/*
 * Holds the single transition, FINISH, which VideoChatReceiverActivity maps to closing itself.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class VideoChatReceiverTransitionState : TransitionState {

    /**
     * アプリ終了
     */
    FINISH
}
