/*
 * Handles a failed update check: it sets the ApiError on a copy of data and dispatches
 * ValidateFailedUpdateCheck; data must be a SplashData, or the cast throws.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.ApiError

/**
 * アップデートチェック失敗
 */
internal class VersionCheckFailureCallback(
    private val data: Data,
    private val model : SplashViewModel
) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        model.dispatch(
            SplashScreenState.ValidateFailedUpdateCheck,
            (data as SplashData).copy(
                apiError = it
            )
        )
    }
}
