/*
 * Builds AboutAppViewModel from the activity's Application for ViewModelProvider; any other
 * requested class throws IllegalArgumentException naming that class.
 */
package com.bellavia.android.matching.ui.aboutApp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AboutAppViewModelFactory(private val activity: AboutAppActivity): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass == AboutAppViewModel::class.java) {
            // The unchecked cast holds because modelClass equals AboutAppViewModel in this branch.
            AboutAppViewModel(activity.application) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
    }

}
