/*
 * Backs a present detail screen: it holds one PresentItemView, accepts the present or marks it
 * opened through PresentDetailProvider, and exposes load state and outcome as LiveData. receive
 * moves loadState to Loading. Either handler then resets it to LoadStaging, updates receivedType,
 * re-emits the item and posts a Result last. open changes isOpened in place without re-emitting
 * the item.
 */
package com.bellavia.android.matching.viewModel.present

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellavia.android.matching.itemview.present.PresentItemView
import com.bellavia.android.matching.widget.common.ViewLoadState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.present.PresentDetailProvider
import com.bellavia.spmodel.serverexception.PresentAcceptInvalidExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType

class PresentDetailViewModel(
    private val provider: PresentDetailProvider,
    view: PresentItemView?,
) : ViewModel() {
    private val _result = MutableLiveData<Result>()
    val result: LiveData<Result> = _result
    /**
     * May hold null, in which case receive and open do nothing.
     */
    val itemView = MutableLiveData<PresentItemView?>()
    val loadState = MutableLiveData<ViewLoadState>()

    sealed class Result {
        object SuccessReceived : Result()
        data class FailedReceived(val error: ApiError) : Result()
    }

    init {
        itemView.value = view
        loadState.value = ViewLoadState.LoadStaging
    }

    fun receive() {
        itemView.value?.also { view ->
            loadState.value = ViewLoadState.Loading
            // The first function gets the ApiError on failure and the second runs on success.
            provider.accept(createParam(view.presentIssueId)) { result ->
                result.either(::handleFailedReceived) { handleSuccessReceived() }
            }
        }
    }

    fun open() {
        itemView.value?.also { view ->
            if (view.isOpened) return
            // isOpened is set only when the provider calls back, so calls made before then each
            // send a request.
            provider.open(createParam(view.presentIssueId)) {
                view.isOpened = true
            }
        }
    }

    private fun handleSuccessReceived() {
        loadState.value = ViewLoadState.LoadStaging
        itemView.value?.receivedType = PresentItemView.ReceivedType.Received
        // Re-emit the same item so observers pick up the changed state
        itemView.value = itemView.value
        _result.value = Result.SuccessReceived
    }

    private fun handleFailedReceived(e: ApiError) {
        loadState.value = ViewLoadState.LoadStaging
        // Only this error type changes receivedType: PRESENT_NOTHING_ACCEPTABLE maps to Received,
        // PRESENT_EXPIRATION_ACCEPT to Expired, and any other code to UnReceived. Other errors
        // leave it unchanged.
        if (e.`is`(ServerErrorType.PRESENT_ACCEPT_INVALID_EXCEPTION)) {
            itemView.value?.receivedType = when (e.code) {
                PresentAcceptInvalidExceptionCode.PRESENT_NOTHING_ACCEPTABLE.code -> PresentItemView.ReceivedType.Received
                PresentAcceptInvalidExceptionCode.PRESENT_EXPIRATION_ACCEPT.code -> PresentItemView.ReceivedType.Expired
                else -> PresentItemView.ReceivedType.UnReceived
            }
        }
        // Re-emit the same item so observers pick up the changed state
        itemView.value = itemView.value
        // Posted after the item is re-emitted, so the error result follows the refreshed item.
        _result.value = Result.FailedReceived(e)
    }

    private fun createParam(presentIssueId: Long) = PresentDetailProvider.RequestParam(presentIssueId)
}
