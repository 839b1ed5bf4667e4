/*
 * Lets ViewModelProvider create InquiryViewModel, passing it the activity's application and the
 * given InquiryProvider.
 */
package com.bellavia.android.matching.ui.inquiry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.inquiry.InquiryProvider

class InquiryViewModelFactory(
    private val activity: InquiryActivity,
    private val inquiryProvider: InquiryProvider
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast holds because modelClass was checked for equality with InquiryViewModel
     * first.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == InquiryViewModel::class.java) {
            return InquiryViewModel(
                activity.application,
                inquiryProvider
            ) as T
        }
        // A request for any other ViewModel class fails here, and the message names that class.
        throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
    }
}
