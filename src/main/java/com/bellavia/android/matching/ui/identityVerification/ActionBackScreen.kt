/*
 * Wraps the view model as a (Data) -> Unit function that passes each back action's Data straight
 * to backScreen.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** バックアクションがされた場合の処理  */
internal class ActionBackScreen(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.backScreen(data)
    }
}
