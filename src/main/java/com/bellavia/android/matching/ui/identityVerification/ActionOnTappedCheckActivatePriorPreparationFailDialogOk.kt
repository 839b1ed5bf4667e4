/*
 * Adapts the view model to a (Data) -> Unit function that hands the Data of an OK tap on the
 * preparation failure popup, unchanged, to onTappedCheckActivatePriorPreparationFailDialogOk.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 有効化準備の失敗ポップアップの OK がタップされた場合のアクションの処理  */
internal class ActionOnTappedCheckActivatePriorPreparationFailDialogOk(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedCheckActivatePriorPreparationFailDialogOk(data)
    }
}
