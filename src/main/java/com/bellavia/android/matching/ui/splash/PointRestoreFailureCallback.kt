/*
 * Handles a failed point restore: it puts the ApiError into a copy of the given SplashData and
 * dispatches FailurePointRequestRestore to the SplashViewModel.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.spmodel.entity.ApiError

/**
 * ポイントリストアに失敗したときに呼び出されるコールバック
 */
internal class PointRestoreFailureCallback(
    private val model : SplashViewModel,
    private val splashData: SplashData
) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        model.dispatch(
            SplashScreenState.FailurePointRequestRestore,
            splashData.copy(apiError = apiError),
        )
    }
}
