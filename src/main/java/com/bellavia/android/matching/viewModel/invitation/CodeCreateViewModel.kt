/*
 * Fetches an invitation code and reports the outcome as a Result through LiveData. Screens
 * register with addResultObserver and then call getCode. They receive the entity, a retryable
 * failure when the server could not be reached, or the error the server returned.
 */
package com.bellavia.android.matching.viewModel.invitation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.invitation.CodeInvitationCreateProvider
import com.bellavia.spmodel.serverexception.ServerErrorType
import entity.invitation.InvitationEntity

class CodeCreateViewModel : ViewModel() {
    companion object {}

    /**
     * Holds only the latest result, so an observer added after a request still receives that last
     * outcome once.
     */
    private val result = MutableLiveData<Result>()

    sealed class Result {
        data class SuccessGetCode(val entity: InvitationEntity) : Result()
        // 通信できなかったとき(再取得ダイアログ)
        object FailedGetCode : Result()
        // サーバーがエラーを返したとき
        data class FailedGetCodeForServer(val error: ApiError) : Result()
    }

    fun addResultObserver(owner: LifecycleOwner, observer: Observer<Result>) {
        result.observe(owner, observer)
    }

    fun getCode() {
        // Each call starts a new request, so calls made before earlier answers arrive each post
        // their own result.
        CodeInvitationCreateProvider().request(object : CodeInvitationCreateProvider.ResponseListener {
            override fun onResponse(entity: InvitationEntity) {
                result.value = Result.SuccessGetCode(entity)
            }

            override fun onErrorResponse(apiError: ApiError) {
                // A request that never reached the server offers a retry; any error the server
                // sent is shown as it is.
                result.value = if (apiError.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION)) {
                    Result.FailedGetCode
                } else {
                    Result.FailedGetCodeForServer(apiError)
                }
            }
        })
    }
}
