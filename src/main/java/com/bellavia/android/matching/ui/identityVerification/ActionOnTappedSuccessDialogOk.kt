/*
 * Adapts the view model to a (Data) -> Unit function that passes the success popup OK tap's Data
 * unchanged to onTappedSuccessDialogOk.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 本人確認成功ポップアップの OK がタップされた場合のアクションの処理  */
internal class ActionOnTappedSuccessDialogOk(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedSuccessDialogOk(data)
    }
}
