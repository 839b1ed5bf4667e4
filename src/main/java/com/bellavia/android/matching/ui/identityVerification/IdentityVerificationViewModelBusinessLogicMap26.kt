/*
 * Exposes onBackScreen as a (Data) -> Unit callback; the Map21 callback makes this same call.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

class IdentityVerificationViewModelBusinessLogicMap26(private val viewModel: IdentityVerificationViewModel
) : (Data) -> Unit {
	override fun invoke(data: Data) {
		viewModel.onBackScreen(data)
	}
}
