/*
 * Adapts the view model to a (Data) -> Unit function that hands the Data of an OK tap on the
 * preparation success popup, unchanged, to onTappedCheckActivatePriorPreparationSuccessDialogOk.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 有効化準備の成功ポップアップの OK がタップされた場合のアクションの処理  */
internal class ActionOnTappedCheckActivatePriorPreparationSuccessDialogOk(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedCheckActivatePriorPreparationSuccessDialogOk(data)
    }
}
