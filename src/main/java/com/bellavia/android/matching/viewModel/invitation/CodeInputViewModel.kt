/*
 * Keeps the invitation code the user types, checks its shape locally, and submits it through
 * InvitationCodeInputProvider, turning the callback into a Result posted on a private LiveData.
 * Screens see outcomes only through addResultObserver. registerCode does not call isCorrectCode,
 * so callers check the format first.
 */
package com.bellavia.android.matching.viewModel.invitation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.invitation.InvitationCodeInputProvider

class CodeInputViewModel : ViewModel() {
    companion object {}

    val invitationCode = MutableLiveData<String?>()
    /**
     * Private so that only the provider callbacks below can post outcomes.
     */
    private val result = MutableLiveData<Result>()

    sealed class Result {
        object SuccessInputCode : Result()
        data class FailedInputCode(val error: ApiError) : Result()
    }

    fun addResultObserver(owner: LifecycleOwner, observer: Observer<Result>) {
        result.observe(owner, observer)
    }

    fun isCorrectCode(): Boolean {
        // Returns false for a null code. Accepts exactly eight ASCII
        // letters or digits: "ab12CD34" passes, "ab12CD3" fails.
        return Regex("^[a-zA-Z0-9]{8}$").matches(invitationCode.value ?: return false)
    }

    /**
     * Sends nothing when the code is null.
     */
    fun registerCode() {
        invitationCode.value?.also { code ->
            InvitationCodeInputProvider().request(code, object : InvitationCodeInputProvider.ResponseListener {
                override fun onResponse() {
                    // Cleared only on success, so a rejected code stays in place for another try.
                    invitationCode.value = null
                    result.value = Result.SuccessInputCode
                }

                override fun onErrorResponse(error: ApiError) {
                    result.value = Result.FailedInputCode(error)
                }
            })
        }
    }
}
