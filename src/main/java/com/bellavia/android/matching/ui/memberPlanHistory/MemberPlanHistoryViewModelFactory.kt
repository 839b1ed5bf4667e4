/*
 * Builds MemberPlanHistoryViewModel from the activity's Application and the given history charge
 * provider; a request for any other ViewModel class throws IllegalArgumentException naming that
 * class.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.historyCharge.HistoryChargeProvider

class MemberPlanHistoryViewModelFactory(private val historyChargeActivity: MemberPlanHistoryActivity,
                                        private val historyChargeProvider: HistoryChargeProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The unchecked cast holds because this branch runs only when modelClass is exactly
            // that class.
            modelClass == MemberPlanHistoryViewModel::class.java -> MemberPlanHistoryViewModel(historyChargeActivity.application, historyChargeProvider) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
