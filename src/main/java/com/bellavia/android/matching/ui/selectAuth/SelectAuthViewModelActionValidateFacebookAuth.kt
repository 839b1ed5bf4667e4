/*
 * Wraps SelectAuthViewModel.validateFacebookAuth as a (Data?) -> Unit callable and forwards the
 * received data to it without changes.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelActionValidateFacebookAuth(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.validateFacebookAuth(data)
    }
}
