/*
 * Wraps SelectAuthViewModel.startFacebookAuth as a (Data?) -> Unit function and forwards the
 * nullable data as received.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelBusinessStartFacebookAuth(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.startFacebookAuth(data)
    }
}
