/*
 * Adapts the view model to a (Data) -> Unit function that runs the birthday change business logic
 * by forwarding Data to changeBirthday.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 誕生日変更時のビジネスロジックの処理  */
internal class BusinessChangeBirthday(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.changeBirthday(data)
    }
}
