/*
 * Adapts SelectAuthViewModel.requestRestrictionDate into a (Data?) -> Unit function object and
 * passes the data through as received.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelActionRequestRestrictionDate(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.requestRestrictionDate(data)
    }
}
