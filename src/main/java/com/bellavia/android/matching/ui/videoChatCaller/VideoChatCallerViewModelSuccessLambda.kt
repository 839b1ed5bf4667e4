/*
 * Ignores its Unit argument and dispatches SUCCESS_POST_LOGS to the model, passing no data object.
 */
package com.bellavia.android.matching.ui.videoChatCaller

private class VideoChatCallerViewModelSuccessLambda(private val model: VideoChatCallerViewModel) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        model.dispatch(CallerBusinessLogicState.SUCCESS_POST_LOGS)
    }
}
