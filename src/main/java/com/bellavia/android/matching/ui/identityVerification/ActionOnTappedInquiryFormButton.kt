/*
 * Adapts the view model to a (Data) -> Unit function that passes the inquiry form button tap's
 * Data unchanged to onTappedInquiryFormButton.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 問い合わせフォームボタンがタップされた場合のアクションの処理  */
internal class ActionOnTappedInquiryFormButton(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedInquiryFormButton(data)
    }
}
