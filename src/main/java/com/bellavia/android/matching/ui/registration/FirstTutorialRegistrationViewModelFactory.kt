/*
 * Builds FirstTutorialRegistrationViewModel using the activity's Application. create accepts only
 * that class and throws IllegalArgumentException, naming the class, for any other request.
 */
package com.bellavia.android.matching.ui.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * FirstTutorialRegistrationViewModelFactory
 */
class FirstTutorialRegistrationViewModelFactory(private val activity: FirstTutorialRegistrationActivity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds because that branch runs only when modelClass is the view
        // model's own class.
        @Suppress("UNCHECKED_CAST")
        return when (modelClass) {
            FirstTutorialRegistrationViewModel::class.java -> FirstTutorialRegistrationViewModel(activity.application) as T
            else -> throw  IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
    }
}
