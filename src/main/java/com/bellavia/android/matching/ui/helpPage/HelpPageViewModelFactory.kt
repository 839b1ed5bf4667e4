/*
 * Creates HelpPageViewModel from the activity's Application and an InquiryProvider; any other
 * requested class throws IllegalArgumentException. The unchecked cast holds because a value is
 * returned only when modelClass is HelpPageViewModel.
 */
package com.bellavia.android.matching.ui.helpPage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.spmodel.providerif.inquiry.InquiryProvider

class HelpPageViewModelFactory(
    private val activity: HelpPageActivity,
    private val inquiryProvider: InquiryProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == HelpPageViewModel::class.java) {
            return HelpPageViewModel(activity.application, inquiryProvider) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
        }
    }
}
