/*
 * Exposes SelectAuthViewModel.successServerSummaryProcessPhotoReview as a (Data?) -> Unit function
 * object, so it can be invoked like a lambda with unchanged data.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelBusinessSuccessServerSummaryProcessPhotoReview(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.successServerSummaryProcessPhotoReview(data)
    }
}
