/*
 * Failure callback for the LINE email lookup: it dispatches FAILURE_LINE_AUTH_API to the view
 * model and wraps the ApiError in a new SelectAuthData.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.spmodel.entity.ApiError
import kotlin.jvm.internal.Lambda

internal class SelectAuthViewModelOnValidateLineAuthFailure(
    private val viewModel: SelectAuthViewModel
) : Lambda<Unit>(1), (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        viewModel.dispatch(
            SelectAuthBusinessLogicState.FAILURE_LINE_AUTH_API,
            SelectAuthData(apiError = error)
        )
    }
}
