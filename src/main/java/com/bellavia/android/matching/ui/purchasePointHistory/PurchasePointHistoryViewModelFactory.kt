/*
 * Lets ViewModelProvider build the point history view model with constructor arguments: the
 * Application from the activity and the history provider passed in here.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.historyPoint.HistoryPointProvider

/**
 * The Application is taken from the activity.
 */
class PurchasePointHistoryViewModelFactory(
    private val purchasePointHistoryActivity: PurchasePointHistoryActivity,
    private val historyPointProvider: HistoryPointProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this ViewModel can be built; any other class throws IllegalArgumentException.
        return when {
            // The exact class is compared, so a subclass of PurchasePointHistoryViewModel is not
            // accepted.
            modelClass == PurchasePointHistoryViewModel::class.java -> PurchasePointHistoryViewModel(
                purchasePointHistoryActivity.application,
                historyPointProvider
            ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
