/*
 * Holds the invitation code entered on first launch, checks its shape, and sends it to the server.
 * Outcomes arrive through LiveData registered with addResultObserver.
 */
package com.bellavia.android.matching.viewModel.registration

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.invitation.InvitationCodeInputProvider

/**
 * 初回起動時の招待コード入力。リンクで渡されたコードを初期値にする。
 */
class FirstCodeInputViewModel : ViewModel() {

    val invitationCode = MutableLiveData<String?>()
    /**
     * Holds the latest outcome, so observers added later still receive it.
     */
    private val result = MutableLiveData<Result>()

    sealed class Result {
        object SuccessInputCode : Result()
        data class FailedInputCode(val error: ApiError) : Result()
    }

    /**
     * Null leaves the field empty.
     */
    fun setInvitationCode(code: String?) {
        invitationCode.value = code
    }

    fun addResultObserver(owner: LifecycleOwner, observer: Observer<Result>) {
        result.observe(owner, observer)
    }

    /**
     * Exactly eight ASCII letters or digits. A null code is not correct.
     */
    val isCorrectCode: Boolean
        get() = invitationCode.value?.let { Regex("^[a-zA-Z0-9]{8}$").matches(it) } ?: false

    /**
     * Sends the current code as it stands, and success reports SuccessInputCode.
     */
    fun registerCode() {
        // A null code sends no request and emits no result.
        invitationCode.value?.also { code ->
            InvitationCodeInputProvider().request(code, object : InvitationCodeInputProvider.ResponseListener {
                override fun onResponse() {
                    // Clearing the code makes isCorrectCode false, and a repeated registerCode
                    // sends nothing.
                    invitationCode.value = null
                    result.value = Result.SuccessInputCode
                }

                override fun onErrorResponse(error: ApiError) {
                    // The code is kept on failure, so it can be corrected or sent again.
                    result.value = Result.FailedInputCode(error)
                }
            })
        }
    }
}
