/*
 * Builds VideoChatCallerViewModel for a ViewModelProvider, passing it the activity's application
 * and the two managers and provider given at construction; any other requested class fails.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageManager
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatManager
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider

class VideoChatCallerViewModelFactory(
    private val videoChatCallerActivity: VideoChatCallerActivity,
    private val videoChatManager: VideoChatManager,
    private val cloudStorageManager: CloudStorageManager,
    private val videoChatProvider: VideoChatProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match is exact, so a subclass or supertype request is also rejected with
        // IllegalArgumentException.
        if (modelClass != VideoChatCallerViewModel::class.java) {
            throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
        // The cast to T holds because the check above has already pinned T to
        // VideoChatCallerViewModel.
        return VideoChatCallerViewModel(
            videoChatCallerActivity.application,
            videoChatManager,
            cloudStorageManager,
            videoChatProvider
        ) as T
    }
}
