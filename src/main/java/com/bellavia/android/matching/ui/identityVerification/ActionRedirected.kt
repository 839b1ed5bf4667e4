/*
 * Adapts the view model to a (Data) -> Unit function so the redirect action's Data reaches
 * redirected unchanged.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** リダイレクト時アクションの処理  */
internal class ActionRedirected(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.redirected(data)
    }
}
