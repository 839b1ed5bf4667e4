/*
 * Acts as a callback that takes an ActivatePriorPreparationEntity and turns its applicationStatus
 * into the next business-logic state. It dispatches that state to the shared
 * IdentityVerificationViewModel together with the Data it was built with.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ActivatePriorPreparationEntity

internal class CheckActivatePriorPreparationResultHandler(
    private val model: IdentityVerificationViewModel,
    private val data: Data
): (ActivatePriorPreparationEntity) -> Unit {
    override fun invoke(activatePriorPreparationEntity: ActivatePriorPreparationEntity) {

        when (activatePriorPreparationEntity.applicationStatus) {
            // Only status 1 leads to CheckActivate; any other value, such as 0 or 2, dispatches
            // the under-review state.
            1 -> {
                model.dispatch(IdentityVerificationBusinessLogicState.CheckActivate, data)
            }
            else -> {
                model.dispatch(IdentityVerificationBusinessLogicState.CheckActivatePriorPreparationUnderReview, data)
            }
        }
    }
}
