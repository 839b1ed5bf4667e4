/*
 * Exposes SelectAuthViewModel.notPermissionFacebookAuth as a (Data?) -> Unit function object and
 * forwards the nullable data to it unchanged.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data

internal class SelectAuthViewModelBusinessNotPermissionFacebookAuth(private val viewModel: SelectAuthViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) {
        viewModel.notPermissionFacebookAuth(data)
    }
}
