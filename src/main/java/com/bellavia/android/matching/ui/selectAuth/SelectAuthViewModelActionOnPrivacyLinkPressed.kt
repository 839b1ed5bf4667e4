/*
 * Wraps SelectAuthViewModel.onPrivacyLinkPressed as a (Data?) -> Unit function object and hands
 * the data through without changing it.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelActionOnPrivacyLinkPressed(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.onPrivacyLinkPressed(data)
    }
}
