/*
 * Dispatches FailureLoggingRemoteConfiguration with the ApiError set on a copy of the model's
 * current splashData; when splashData is null, the dispatched data is null.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.spmodel.entity.ApiError

internal class LoggingRemoteConfigurationFailureCallback(
    private val model: SplashViewModel
) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        model.dispatch(
            screenState = SplashScreenState.FailureLoggingRemoteConfiguration,
            data = model.splashData?.copy(apiError = apiError)
        )
    }
}
