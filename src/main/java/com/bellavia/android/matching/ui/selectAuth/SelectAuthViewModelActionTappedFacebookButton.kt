/*
 * Wraps SelectAuthViewModel.tappedFacebookButton as a (Data?) -> Unit callable, so it can be
 * invoked like a lambda with nullable data.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelActionTappedFacebookButton(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.tappedFacebookButton(data)
    }
}
