/*
 * Wraps the view model as a (Data) -> Unit callback that passes each Data argument straight to
 * failureCheckActivate.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

class IdentityVerificationViewModelBusinessLogicMap9(private val viewModel: IdentityVerificationViewModel
) : (Data) -> Unit {
	override fun invoke(data: Data) {
		viewModel.failureCheckActivate(data)
	}
}
