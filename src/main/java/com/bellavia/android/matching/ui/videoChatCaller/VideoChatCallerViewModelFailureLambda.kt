/*
 * On an ApiError, dispatches FAILURE_POST_LOGS with a copy of the model's callerData whose
 * apiError is that error.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import com.bellavia.spmodel.entity.ApiError

private class VideoChatCallerViewModelFailureLambda(private val model: VideoChatCallerViewModel) : (ApiError) -> Unit {
    override fun invoke(p1: ApiError) {
        model.dispatch(CallerBusinessLogicState.FAILURE_POST_LOGS, model.callerData.copy(apiError = p1))
    }
}
