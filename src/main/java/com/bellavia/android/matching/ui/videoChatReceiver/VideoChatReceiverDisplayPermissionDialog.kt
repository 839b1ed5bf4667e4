/*
 * Wraps the view model's displayPermissionDialog as a (Data) -> Unit callable that passes every
 * invocation straight through.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import com.bellavia.android.matching.ui.base1_2.Data

internal class VideoChatReceiverDisplayPermissionDialog(private val receiver: VideoChatReceiverViewModel) : (Data) -> Unit {
    override fun invoke(data: Data) {
        receiver.displayPermissionDialog(data)
    }
}
