/*
 * Builds VideoChatReceiverViewModel for a ViewModelProvider, passing the activity's Application
 * and the three injected dependencies to its constructor. A request for any other class fails with
 * IllegalArgumentException.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageManager
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatManager
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider

class VideoChatReceiverViewModelFactory(
    private val videoChatReceiverActivity: VideoChatReceiverActivity,
    private val videoChatManager: VideoChatManager,
    private val cloudStorageManager: CloudStorageManager,
    private val videoChatProvider: VideoChatProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == VideoChatReceiverViewModel::class.java) {
            // The unchecked cast holds because the equality check above proves T is
            // VideoChatReceiverViewModel.
            @Suppress("UNCHECKED_CAST")
            return VideoChatReceiverViewModel(
                videoChatReceiverActivity.application, videoChatManager, cloudStorageManager, videoChatProvider
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
    }
}
