/*
 * Failure callback holding the view model; it dispatches REQUEST_ACTIVE_SNS_EMAIL_FAILED with a
 * fresh EmailActivationEditLogicData built from the error alone, not the code screen's data type.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.emailActivation.edit.EmailActivationEditLogicData
import com.bellavia.spmodel.entity.ApiError

private class RequestActiveSnsEmailFailed(
    private val model: EmailActivationCodeViewModel
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        model.dispatch(
            EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL_FAILED,
            EmailActivationEditLogicData(apiError = error)
        )
    }
}
