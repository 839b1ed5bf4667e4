/*
 * Handles a failed premium restore by setting the ApiError on a copy of the SplashData and
 * dispatching FailurePremiumRequestRestore to the model.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.spmodel.entity.ApiError

internal class PremiumRestoreFailureCallback(
    private val model : SplashViewModel,
    private val splashData: SplashData
) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        model.dispatch(
            SplashScreenState.FailurePremiumRequestRestore,
            splashData.copy(apiError = apiError),
        )
    }

}
