package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

// Reports a failed LINE nonce request with the API error attached to the current data.
private class LineAuthApiErrorHandler(
        private val model: EmailActivationCodeViewModel,
        private val data: Data?
) : (ApiError) -> Unit {
    /**
     * Expects data to be an EmailActivationCodeData. If it is null or another Data type, the cast
     * throws ClassCastException.
     */
    override fun invoke(apiError: ApiError) {
        model.dispatch(EmailActivationCodeBusinessLogicState.FAILURE_LINE_AUTH_API, (data as EmailActivationCodeData).copy(apiError = apiError))
    }
}
