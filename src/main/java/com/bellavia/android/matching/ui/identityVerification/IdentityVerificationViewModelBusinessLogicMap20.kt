/*
 * Exposes transitionMypage as a (Data) -> Unit callback, forwarding the received Data to the held
 * view model.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

class IdentityVerificationViewModelBusinessLogicMap20(private val viewModel: IdentityVerificationViewModel
) : (Data) -> Unit {
	override fun invoke(data: Data) {
		viewModel.transitionMypage(data)
	}
}
