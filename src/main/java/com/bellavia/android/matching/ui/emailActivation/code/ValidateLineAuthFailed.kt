/*
 * Failure callback that casts its stored Data to EmailActivationCodeData, which throws for any
 * other type, and dispatches FAILURE_LINE_AUTH_API with a copy carrying the error.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

private class ValidateLineAuthFailed(
    private val model: EmailActivationCodeViewModel,
    private val data: Data
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        model.dispatch(EmailActivationCodeBusinessLogicState.FAILURE_LINE_AUTH_API,
            (data as EmailActivationCodeData).copy(
                apiError = error
            ))
    }
}
