/*
 * Adapts the view model to a (Data) -> Unit function so the initialization action's Data reaches
 * initialed unchanged.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 初期化アクションの処理  */
internal class ActionInitialed(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.initialed(data)
    }
}
