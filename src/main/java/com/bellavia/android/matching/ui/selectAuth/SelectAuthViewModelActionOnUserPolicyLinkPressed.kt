/*
 * Exposes SelectAuthViewModel.onUserPolicyLinkPressed as a (Data?) -> Unit callable and forwards
 * the nullable data to it unchanged.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelActionOnUserPolicyLinkPressed(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.onUserPolicyLinkPressed(data)
    }
}
