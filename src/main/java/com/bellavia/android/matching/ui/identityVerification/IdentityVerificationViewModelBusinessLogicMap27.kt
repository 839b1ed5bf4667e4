/*
 * Wraps the view model as a (Data) -> Unit callback that passes each Data argument straight to
 * transitionPurchaseStatus.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

class IdentityVerificationViewModelBusinessLogicMap27(private val viewModel: IdentityVerificationViewModel
) : (Data) -> Unit {
	override fun invoke(data: Data) {
		viewModel.transitionPurchaseStatus(data)
	}
}
