/*
 * Adapts the view model to a (Data) -> Unit function that passes the purchase status button tap's
 * Data unchanged to onTappedCheckPurchaseStatusButton.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 購入状況確認ボタンがタップされた場合のアクションの処理  */
internal class ActionOnTappedCheckPurchaseStatusButton(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedCheckPurchaseStatusButton(data)
    }
}
