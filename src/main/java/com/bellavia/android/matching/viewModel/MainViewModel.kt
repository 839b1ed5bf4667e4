/*
 * Exposes the account summary LiveData that the application holds. The getter reads it from
 * MatchingApplication on each access, so the application must be that class.
 */
package com.bellavia.android.matching.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.bellavia.android.matching.MatchingApplication

import entity.account.AccountSummaryEntity

class MainViewModel(application: Application) : AndroidViewModel(application) {

    val summary: LiveData<AccountSummaryEntity>
        get() = (getApplication() as MatchingApplication).summary
}
