/*
 * Adapts the view model to a (Data) -> Unit function that forwards each birthday change action,
 * with its Data, to onChangeBirthday.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 誕生日入力時に変更された場合のアクションの処理  */
internal class ActionOnChangeBirthday(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onChangeBirthday(data)
    }
}
