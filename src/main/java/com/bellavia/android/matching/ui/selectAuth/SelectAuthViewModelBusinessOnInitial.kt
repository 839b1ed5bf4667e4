/*
 * Adapts SelectAuthViewModel.onInitial into a (Data?) -> Unit callable and hands the received data
 * straight through.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelBusinessOnInitial(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.onInitial(data)
    }
}
