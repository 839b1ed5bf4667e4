/*
 * Adapts the view model to a (Data) -> Unit function that passes the dialog close button tap's
 * Data unchanged to onTappedDialogCloseButton.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** ダイアログクローズボタンがタップされた場合のアクションの処理  */
internal class ActionOnTappedDialogCloseButton(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedDialogCloseButton(data)
    }
}
