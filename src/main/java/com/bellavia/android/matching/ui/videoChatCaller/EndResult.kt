/*
 * Lists the ways a call can end: none, cancel, or one of two timeouts.
 */
package com.bellavia.android.matching.ui.videoChatCaller

enum class EndResult {
    NONE,
    CANCEL,
    TIMEOUT_WAITING,
    TIMEOUT_TALKING,
}
