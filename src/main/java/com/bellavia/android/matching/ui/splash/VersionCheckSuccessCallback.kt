/*
 * Handles a successful update check: it stores the returned UpdateCheckEntity and clears apiError
 * on a copy of data, then dispatches ValidateSuccessUpdateCheck; data must be a SplashData, or the
 * cast throws.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.UpdateCheckEntity

/**
 * アップデートチェック成功
 */
internal class VersionCheckSuccessCallback(
    private val data: Data,
    private val model : SplashViewModel
) : (UpdateCheckEntity) -> Unit {
    override fun invoke(it: UpdateCheckEntity) {
        model.dispatch(
            SplashScreenState.ValidateSuccessUpdateCheck,
            (data as SplashData).copy(
                updateCheckEntity = it,
                apiError = null
            )
        )
    }
}
