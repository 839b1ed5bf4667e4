package com.bellavia.android.matching.ui.registration.desired_condition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.spmodel.providerif.registration.desired_condition.DesiredConditionProvider

class DesiredConditionViewModelFactory(
    private val activity: DesiredConditionActivity,
    private val desiredConditionProvider : DesiredConditionProvider
) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of the given [Class].
     *
     * @param modelClass a `Class` whose instance is requested
     * @return a newly created ViewModel
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the exact class matches, so subclasses and any other ViewModel throw
        // IllegalArgumentException.
        return when(modelClass) {
            // The application is read from the activity each time create is called.
            DesiredConditionViewModel::class.java -> DesiredConditionViewModel(activity.application, desiredConditionProvider)
            else -> throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        } as T
    }
}
