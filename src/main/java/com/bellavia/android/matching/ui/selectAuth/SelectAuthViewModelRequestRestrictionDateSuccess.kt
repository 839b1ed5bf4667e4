/*
 * Success callback for the restriction-date request: it publishes the identity-verification state
 * globally, then advances to RequestLoggingRemoteConfiguration.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.entity.IdentityVerificationStateEntity
import kotlin.jvm.internal.Lambda

internal class SelectAuthViewModelRequestRestrictionDateSuccess(
    private val viewModel: SelectAuthViewModel
) : Lambda<Unit>(1), (IdentityVerificationStateEntity) -> Unit {
    override fun invoke(entity: IdentityVerificationStateEntity) {
        // Set before dispatching, so the next step sees the new state; the data passed is null
        // when there is no current property.
        GlobalState.IdentityVerification.state.value = entity
        viewModel.dispatch(SelectAuthBusinessLogicState.RequestLoggingRemoteConfiguration, viewModel.currentSelectAuthProperty?.data)
    }
}
