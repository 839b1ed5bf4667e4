/*
 * Builds the report view model for a ViewModelProvider. It hands over the activity, the activity's
 * application, the given violation provider and a new BlockExecuteProvider, and rejects requests
 * for any other view model class.
 */
package com.bellavia.android.matching.ui.violationReport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.provider.BlockExecuteProvider
import com.bellavia.spmodel.providerif.violation.ViolationProvider

class ViolationReportViewModelFactory(private val violationReportActivity: ViolationReportActivity, private val violationProvider: ViolationProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match must be exact, so requests for subclasses or any other class throw
        // IllegalArgumentException.
        if(modelClass != ViolationReportViewModel::class.java){
            throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
        // The unchecked cast to T holds because modelClass was just checked to be exactly
        // ViolationReportViewModel.
        return ViolationReportViewModel(violationReportActivity, violationReportActivity.application, violationProvider, BlockExecuteProvider()) as T
    }
}
