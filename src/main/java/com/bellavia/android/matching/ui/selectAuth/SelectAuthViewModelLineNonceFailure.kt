/*
 * Turns a LINE nonce API error into a FAILURE_LINE_AUTH_API dispatch on the view model.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.spmodel.entity.ApiError

internal class SelectAuthViewModelLineNonceFailure(private val viewModel: SelectAuthViewModel) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        // The error goes into a newly built SelectAuthData, so none of the view model's current
        // data travels with it.
        viewModel.dispatch(
                        SelectAuthBusinessLogicState.FAILURE_LINE_AUTH_API,
                        SelectAuthData(apiError = error)
        )
    }
}
