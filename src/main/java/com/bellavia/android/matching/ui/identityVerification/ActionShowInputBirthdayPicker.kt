/*
 * Adapts the view model to a (Data) -> Unit function that forwards the birthday picker action's
 * Data unchanged to showInputBirthdayPicker.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 誕生日入力ピッカーを表示するアクションの処理  */
internal class ActionShowInputBirthdayPicker(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.showInputBirthdayPicker(data)
    }
}
