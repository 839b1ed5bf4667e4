/*
 * Wraps the view model as a (Data) -> Unit callback that passes each Data argument straight to
 * transitionInquiryForm.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

class IdentityVerificationViewModelBusinessLogicMap22(private val viewModel: IdentityVerificationViewModel
) : (Data) -> Unit {
	override fun invoke(data: Data) {
		viewModel.transitionInquiryForm(data)
	}
}
