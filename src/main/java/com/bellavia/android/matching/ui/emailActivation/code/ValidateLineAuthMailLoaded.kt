/*
 * On a loaded AccountEmailGetEntity, copies the held data with the entity's email and dispatches
 * REQUEST_ACTIVE_SNS_EMAIL.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.spmodel.entity.AccountEmailGetEntity

private class ValidateLineAuthMailLoaded(
    private val data: EmailActivationCodeData,
    private val model: EmailActivationCodeViewModel
) : (AccountEmailGetEntity) -> Unit {
    override fun invoke(entity: AccountEmailGetEntity) {
        // The local shadows the field, so the copy is dispatched while the held data stays
        // unchanged.
        val data = data.copy(email = entity.email)
        model.dispatch(EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL, data)
    }
}
