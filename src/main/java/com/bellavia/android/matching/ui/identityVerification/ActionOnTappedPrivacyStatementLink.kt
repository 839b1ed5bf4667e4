/*
 * Adapts the view model to a (Data) -> Unit function that passes the privacy link tap's Data
 * unchanged to onTappedPrivacyStatementLink.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 「プライバシーポリシー」リンクがタップされた場合のアクションの処理  */
internal class ActionOnTappedPrivacyStatementLink(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedPrivacyStatementLink(data)
    }
}
