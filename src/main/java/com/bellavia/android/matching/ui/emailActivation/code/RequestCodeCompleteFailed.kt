/*
 * Failure callback that keeps the request's Data and dispatches FAILURE_CODE_COMPLETE with a copy
 * carrying the ApiError; the Data must be EmailActivationCodeData or the cast throws.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

private class RequestCodeCompleteFailed(
    private val model: EmailActivationCodeViewModel,
    private val data: Data
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        model.dispatch(EmailActivationCodeBusinessLogicState.FAILURE_CODE_COMPLETE,
            (data as EmailActivationCodeData).copy(apiError = error))

    }
}
