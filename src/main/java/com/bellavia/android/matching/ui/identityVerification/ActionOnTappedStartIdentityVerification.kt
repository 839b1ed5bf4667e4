/*
 * Adapts the view model to a (Data) -> Unit function that passes the start button tap's Data
 * unchanged to onTappedStartIdentityVerification.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 本人確認開始ボタンがタップされた場合のアクションの処理  */
internal class ActionOnTappedStartIdentityVerification(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedStartIdentityVerification(data)
    }
}
