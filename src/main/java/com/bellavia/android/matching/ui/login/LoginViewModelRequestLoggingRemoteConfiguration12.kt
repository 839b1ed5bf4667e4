/*
 * Builds a success handler that dispatches the success state with the data captured at build time.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

/**
 * The Unit result is ignored, so the data dispatched is always the argument given when the handler
 * was built.
 */
internal fun LoginViewModel.requestLoggingRemoteConfiguration_12(data: Data): (Unit) -> Unit = {
    dispatch(
        screenState = LoginScreenState.SuccessLoggingRemoteConfiguration,
        data = data,
    )
}
