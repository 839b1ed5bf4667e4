/*
 * Adapts the view model to a (Data) -> Unit function that forwards each last name change action,
 * with its Data, to onChangeLastName.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 氏名(姓)入力時に変更された場合のアクションの処理  */
internal class ActionOnChangeLastName(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onChangeLastName(data)
    }
}
