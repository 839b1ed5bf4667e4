/*
 * Supplies an error handler that ignores the ApiError and yields null.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.spmodel.entity.ApiError

internal val LoginViewModel.getSignature_11: (ApiError) -> Nothing?
    get() = { null }
