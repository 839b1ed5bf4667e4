/*
 * Lets ViewModelProvider build an SMSViewModel from the given activity's Application.
 */
package com.bellavia.android.matching.smsAuth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SMSViewModelFactory(private val smsActivity: SMSActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact SMSViewModel class match is built; any other class throws
        // IllegalArgumentException.
        if (modelClass == SMSViewModel::class.java) {
            return SMSViewModel(smsActivity.application) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
