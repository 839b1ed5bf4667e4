/*
 * Builds a TopViewModel from the owning TopActivity's application and rejects any other requested
 * class with an IllegalArgumentException naming it.
 */
package com.bellavia.android.matching.ui.top

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TopViewModelFactory(private val topActivity: TopActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check is exact class equality, so a subclass of TopViewModel is rejected too.
        return if (modelClass == TopViewModel::class.java) {
            TopViewModel(
                application = topActivity.application
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
