/*
 * Turns the outcome of the identity verification start call into a view model dispatch: a returned
 * URL dispatches SuccessActivateStart, an error dispatches FailureActivateStart, each with a copy
 * of the Data captured at construction.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.identityVerification.IdentityVerificationProvider

/** 本人確認開始APIのリスナー  */
class ActivateStartListener internal constructor(
    private val data: Data,
    private val model: IdentityVerificationViewModel
) : IdentityVerificationProvider.StartResponseListener {

    override fun onResponse(url: String) {
        // The stored data must be an IdentityVerificationData or this cast throws
        // ClassCastException; copy builds a new object, so the captured Data is not altered.
        val d = (this.data as IdentityVerificationData).copy(identityVerificationUrl = url)
        model.dispatch(IdentityVerificationBusinessLogicState.SuccessActivateStart, d)
    }

    override fun onErrorResponse(error: ApiError) {
        // Only the first entry of the error's message is kept as failMessage.
        val d = (data as IdentityVerificationData).copy(failMessage = error.message[0])
        model.dispatch(IdentityVerificationBusinessLogicState.FailureActivateStart,d.copy(failMessage = error.message[0]))
    }
}
