/*
 * Adapts the view model to a (Data) -> Unit function that passes the questions link tap's Data
 * unchanged to onTappedIdentityVerificationQuestions.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 「本人確認に関するよくある質問」リンクがタップされた場合のアクションの処理  */
internal class ActionOnTappedIdentityVerificationQuestions(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedIdentityVerificationQuestions(data)
    }
}
