/*
 * Handles a failed charge restore: it puts the ApiError into a copy of the given SplashData and
 * dispatches FailureChargeRequestRestore to the SplashViewModel.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.spmodel.entity.ApiError

/**
 * 課金リストアに失敗したときに呼び出されるコールバック
 */
internal class ChargeRestoreFailureCallback(
    private val model : SplashViewModel,
    private val splashData: SplashData
) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        model.dispatch(
            SplashScreenState.FailureChargeRequestRestore,
            splashData.copy(apiError = apiError),
        )
    }
}
