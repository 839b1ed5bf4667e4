/*
 * Enumerates the caller screen's inputs as Action values: first start, mute and disconnect taps,
 * time running out, timeout-dialog taps and finish.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import com.bellavia.android.matching.ui.base1_2.Action

enum class CallerAction : Action {
    ON_INITIAL,
    ON_TAPPED_MUTE_AUDIO,
    ON_TAPPED_MUTE_VIDEO,
    ON_TAPPED_DISCONNECT,
    ON_TIME_OVER,
    ON_TAPPED_TIMEOUT_WAITING_DIALOG,
    ON_TAPPED_TIMEOUT_TALKING_DIALOG,
    ON_FINISH
}
