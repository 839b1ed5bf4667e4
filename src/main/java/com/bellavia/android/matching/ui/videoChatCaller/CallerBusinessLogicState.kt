/*
 * Enumerates the steps of a caller video chat as BusinessLogicState values. Token fetch, channel
 * ID update, end-of-chat write and log posting each have a request state with separate success and
 * failure states.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class CallerBusinessLogicState : BusinessLogicState {
    NONE,
    USER_ACTION_WAITING,
    READY_VIDEO_CHAT,
    GET_TOKEN,
    SUCCESS_GET_TOKEN,
    FAILURE_GET_TOKEN,
    START_LOCAL_STREAM,
    LOCAL_CONNECT,
    UPDATE_CHANNEL_ID,
    SUCCESS_UPDATE_CHANNEL_ID,
    FAILURE_UPDATE_CHANNEL_ID,
    START_WAITING_TIMER,
    REMOTE_CONNECT,
    NEEDS_BALLOON,
    TIMEOUT_WAITING,
    STOP_WAITING_TIMER,
    START_TALKING_TIMER,
    SWITCH_MUTE_LOCAL_AUDIO,
    SWITCH_MUTE_LOCAL_VIDEO,
    SWITCH_MUTE_REMOTE_VIDEO,
    TIMEOUT_TALKING,
    LOCAL_DISCONNECT,
    REMOTE_DISCONNECT,
    WRITE_END_VIDEO_CHAT,
    SUCCESS_WRITE_END_VIDEO_CHAT,
    FAILURE_WRITE_END_VIDEO_CHAT,
    VALIDATE_END_VIDEO_CHAT,
    NEEDS_TIMEOUT_WAITING_DIALOG,
    NEEDS_TIMEOUT_TALKING_DIALOG,
    POST_LOGS,
    SUCCESS_POST_LOGS,
    FAILURE_POST_LOGS,
    FINISH;
    /**
     * The same class simple name is returned for every constant, so id names the enum type, not
     * the individual step.
     */
    override val id: String get() = CallerBusinessLogicState::class.java.simpleName
    /**
     * Only NONE and USER_ACTION_WAITING count as non-business-logic; every other constant yields
     * true.
     */
    override val isBusinessLogic: Boolean get() = (this != NONE && this != USER_ACTION_WAITING)
}
