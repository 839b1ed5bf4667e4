/*
 * Adapts the view model to a (Data) -> Unit function that forwards each first name change action,
 * with its Data, to onChangeFirstName.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 氏名(名)入力時に変更された場合のアクションの処理  */
internal class ActionOnChangeFirstName(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onChangeFirstName(data)
    }
}
