/*
 * Dispatches SuccessLoggingRemoteConfiguration with the Data given at construction, so the state
 * carries the data held when the callback was built.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

internal class LoggingRemoteConfigurationSuccessCallback(
    private val model: SplashViewModel,
    private val data: Data
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        model.dispatch(
            screenState = SplashScreenState.SuccessLoggingRemoteConfiguration,
            data = data
        )
    }
}
