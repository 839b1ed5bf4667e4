/*
 * Builds RetiredViewModel for ViewModelProvider, giving it the activity's application and two
 * providers that share one HTTP client from the OsModelSettings singleton.
 */
package com.bellavia.android.matching.ui.retired

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.accountReception.SecessionProviderImpl
import com.bellavia.spmodel.provider.retired.RetiredProviderImpl

class RetiredViewModelFactory constructor(
    private val activity: FragmentActivity
): ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because modelClass was just compared equal to RetiredViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only RetiredViewModel itself is accepted; any other class, subclasses included, falls
        // through to the exception.
        if (modelClass == RetiredViewModel::class.java) {
            return RetiredViewModel(
                activity.application,
                SecessionProviderImpl(OsModelSettings.getInstance().okHttpClientIf),
                RetiredProviderImpl(OsModelSettings.getInstance().okHttpClientIf)
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
    }
}
