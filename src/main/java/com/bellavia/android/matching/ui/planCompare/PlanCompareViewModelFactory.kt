/*
 * Creates PlanCompareViewModel from the activity's Application and rejects any other requested
 * class with IllegalArgumentException.
 */
package com.bellavia.android.matching.ui.planCompare

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlanCompareViewModelFactory(private val planCompareActivity: PlanCompareActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == PlanCompareViewModel::class.java) {
            // The unchecked cast matches T because modelClass was just compared equal to
            // PlanCompareViewModel.
            @Suppress("UNCHECKED_CAST")
            return PlanCompareViewModel(
                planCompareActivity.application
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
    }
}
