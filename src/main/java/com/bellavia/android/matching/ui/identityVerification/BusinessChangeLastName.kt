/*
 * Adapts the view model to a (Data) -> Unit function that runs the last name change business logic
 * by forwarding Data to changeLastName.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 氏名(姓)変更時のビジネスロジックの処理  */
internal class BusinessChangeLastName(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.changeLastName(data)
    }
}
