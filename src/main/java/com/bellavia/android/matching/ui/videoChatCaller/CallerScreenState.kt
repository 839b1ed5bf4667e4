/*
 * Lists the screens, dialogs and view updates that the caller screen can be told to show.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class CallerScreenState : FragmentScreenState {
    NONE,
    DISPLAY_FAILURE_GET_TOKEN_DIALOG,
    DISPLAY_VIDEO_CHAT,
    DISPLAY_BALLOON,
    SWITCHED_LOCAL_MUTE_VIDEO,
    SWITCHED_REMOTE_MUTE_VIDEO,
    UPDATE_TALKING_TIMER,
    DISPLAY_TIMEOUT_WAITING_DIALOG,
    DISPLAY_TIMEOUT_TALKING_DIALOG;

    /**
     * Every constant returns the same id, the enum's simple class name, not its own name.
     */
    override val id get() = CallerScreenState::class.java.simpleName
}
