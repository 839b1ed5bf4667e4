/*
 * Exposes needsOsPermission on the receiving view model as a plain (Data) -> Unit function value.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import com.bellavia.android.matching.ui.base1_2.Data

internal class VideoChatReceiverNeedsOsPermission(private val receiver: VideoChatReceiverViewModel) : (Data) -> Unit {
    override fun invoke(data: Data) {
        receiver.needsOsPermission(data)
    }
}
