/*
 * Builds the page view model for ViewModelProvider from the activity's Application. Only
 * MessageWarningPageViewModel is supported; any other requested class throws
 * IllegalArgumentException naming that class.
 */
package com.bellavia.android.matching.ui.messageWarningPage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MessageWarningPageViewModelFactory(private val messageWarningPageActivity: MessageWarningPageActivity) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == MessageWarningPageViewModel::class.java) {
            return MessageWarningPageViewModel(messageWarningPageActivity.application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
    }
}
