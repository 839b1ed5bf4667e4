/*
 * Failure callback for the restriction-date request: it shows the retry dialog, then leaves
 * business logic waiting for the user; the ApiError itself is not used.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.spmodel.entity.ApiError
import kotlin.jvm.internal.Lambda

internal class SelectAuthViewModelRequestRestrictionDateFailure(
    private val viewModel: SelectAuthViewModel
) : Lambda<Unit>(1), (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        // The screen state is set before the logic state, and the dispatch sends no payload.
        viewModel.changeScreenState(SelectAuthScreenState.DISPLAY_GET_RESTRICTION_RETRY_DIALOG)
        viewModel.dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }
}
