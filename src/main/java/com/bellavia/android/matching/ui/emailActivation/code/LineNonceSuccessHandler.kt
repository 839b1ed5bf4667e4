package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.spmodel.entity.LineNonceEntity

// Stores the received LINE nonce and moves on to the LINE auth request.
private class LineNonceSuccessHandler(
        private val model: EmailActivationCodeViewModel
) : (LineNonceEntity) -> Unit {
    /**
     * If the property or its data is null, null is dispatched instead of a copy holding the nonce.
     */
    override fun invoke(entity: LineNonceEntity) {
        model.dispatch(EmailActivationCodeBusinessLogicState.REQUEST_LINE_AUTH, model.emailActivationCodeProperty?.data?.copy(nonceEntity = entity))
    }
}
