/*
 * Exposes SelectAuthViewModel.initialed as a (Data?) -> Unit function and passes the received data
 * straight through.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelActionInitialed(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.initialed(data)
    }
}
