/*
 * Failure callback for the logging remote-configuration request: it dispatches
 * FailureLoggingRemoteConfiguration with a copy of the current property's data that carries the
 * ApiError.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.spmodel.entity.ApiError
import kotlin.jvm.internal.Lambda

internal class SelectAuthViewModelRequestLoggingRemoteConfigurationFailure(
    private val viewModel: SelectAuthViewModel
) : Lambda<Unit>(1), (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        // If currentSelectAuthProperty or its data is null, dispatch gets null and the error is
        // dropped.
        viewModel.dispatch(
            SelectAuthBusinessLogicState.FailureLoggingRemoteConfiguration,
            viewModel.currentSelectAuthProperty?.data?.copy(apiError = apiError)
        )
    }
}
