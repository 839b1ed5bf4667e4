/*
 * Supplies an error handler that dispatches the failure state with the error attached to the
 * current data.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.spmodel.entity.ApiError

/**
 * If currentProperty or its data is null, the safe calls make the dispatched data null as well.
 */
internal val LoginViewModel.requestLoggingRemoteConfiguration_11: (ApiError) -> Unit
    get() = {
        dispatch(
            screenState = LoginScreenState.FailureLoggingRemoteConfiguration,
            data = currentProperty?.data?.copy(apiError = it),
        )
    }
