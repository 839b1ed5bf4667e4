/*
 * Wraps the view model's validateEndVideoChat as a (Data) -> Unit function, forwarding each Data
 * unchanged.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import com.bellavia.android.matching.ui.base1_2.Data

private class VideoChatCallerViewModelBusinessLogicMap25(private val receiver: VideoChatCallerViewModel) : (Data) -> Unit {
    override fun invoke(p1: Data) {
        receiver.validateEndVideoChat(p1)
    }
}
