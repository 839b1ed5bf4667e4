/*
 * Adapts the view model to a (Data) -> Unit function that runs the first name change business
 * logic by forwarding Data to changeFirstName.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 氏名(名)変更時のビジネスロジックの処理  */
internal class BusinessChangeFirstName(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.changeFirstName(data)
    }
}
