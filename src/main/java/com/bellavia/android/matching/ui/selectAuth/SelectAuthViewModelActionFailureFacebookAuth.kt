/*
 * Adapts SelectAuthViewModel.failureFacebookAuth into a (Data?) -> Unit function object, so it can
 * be stored and invoked like a lambda.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelActionFailureFacebookAuth(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.failureFacebookAuth(data)
    }
}
