/*
 * Ignores the ApiError and dispatches DisplayGetRestrictionDateRetryDialog with the Data given at
 * construction, so a retry can reuse that same data.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.ApiError

internal class RestrictionDateRetryCallback(
    private val model : SplashViewModel,
    private val data: Data
) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        model.dispatch(
            SplashScreenState.DisplayGetRestrictionDateRetryDialog,
            data = data
        )
    }
}
