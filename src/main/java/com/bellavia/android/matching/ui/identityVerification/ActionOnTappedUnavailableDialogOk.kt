/*
 * Adapts the view model to a (Data) -> Unit function that passes the unavailable popup OK tap's
 * Data unchanged to onTappedUnavailableDialogOk.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** サービス利用不可ポップアップの OK がタップされた場合のアクションの処理  */
internal class ActionOnTappedUnavailableDialogOk(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedUnavailableDialogOk(data)
    }
}
