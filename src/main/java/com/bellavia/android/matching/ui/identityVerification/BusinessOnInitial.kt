/*
 * Adapts the view model to a (Data) -> Unit function that runs initialization business logic by
 * forwarding Data to onInitial.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 初期化時のビジネスロジックの処理  */
internal class BusinessOnInitial(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onInitial(data)
    }
}
