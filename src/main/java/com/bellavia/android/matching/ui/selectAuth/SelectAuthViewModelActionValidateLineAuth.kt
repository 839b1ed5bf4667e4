/*
 * Exposes SelectAuthViewModel.validateLineAuth as a (Data?) -> Unit function and passes the
 * nullable data through.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelActionValidateLineAuth(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.validateLineAuth(data)
    }
}
