/*
 * Builds AcceptRuleViewModel for a ViewModelProvider, passing in the application taken from the
 * given activity.
 */
package com.bellavia.android.matching.ui.acceptRule

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * [AcceptRuleViewModel]を実装するFactory。
 * @param[acceptRuleActivity] [AcceptRuleActivity]
 */
class AcceptRuleViewModelFactory(private val acceptRuleActivity: AcceptRuleActivity): ViewModelProvider.Factory {
    /**
     * [AcceptRuleViewModel]を生成する。
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the exact AcceptRuleViewModel class passes this check, and any other class,
        // subclasses included, raises IllegalArgumentException, which is what makes the unchecked
        // cast below hold.
        if (modelClass != AcceptRuleViewModel::class.java) {
            throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }

        // ActivityからApplicationを取得する
        val application: Application = acceptRuleActivity.application

        return AcceptRuleViewModel(application) as T
    }
}
