/*
 * Builds an error handler that shows the restriction-date retry dialog with the data captured at
 * build time.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.ApiError

/**
 * The ApiError is ignored, so the dispatched data never carries the error, whatever it is.
 */
internal fun LoginViewModel.requestRestrictionDate_11(data: Data): (ApiError) -> Unit = {
    dispatch(
        screenState = LoginScreenState.DisplayGetRestrictionDataRetryDialog,
        data = data,
    )
}
