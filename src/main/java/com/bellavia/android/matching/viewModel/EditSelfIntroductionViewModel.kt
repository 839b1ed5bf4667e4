/*
 * Holds a self-introduction text while it is edited. It fetches the saved text, keeps the original
 * beside the live draft, checks the draft locally and submits it, and it reports each network step
 * as a Result on LiveData. requestIntroduction should run first, because hasEdited compares the
 * draft against the copy it stores. The screen writes the draft through setIntroduction or through
 * introduction directly, and updateIntroduction sends whatever introduction holds at that moment.
 */
package com.bellavia.android.matching.viewModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.SelfIntroductionEntity
import com.bellavia.spmodel.provider.SelfIntroductoryFinishProvider
import com.bellavia.spmodel.provider.SelfIntroductoryProvider
import com.bellavia.spmodel.serverexception.ServerErrorType

import org.apache.commons.lang3.StringUtils

class EditSelfIntroductionViewModel : ViewModel() {

    companion object {
        const val MIN_LENGTH = 40
    }

    sealed class Result {
        object SuccessGetIntroduction : Result()
        data class FailedGetIntroduction(val error: ApiError) : Result()

        object SuccessUpdateIntroduction : Result()
        data class FailedUpdateIntroduction(val error: ApiError) : Result()
    }

    private val result = MutableLiveData<Result>()

    fun addResultObserver(lifecycleOwner: LifecycleOwner, observer: Observer<Result>) {
        // Earlier observers are not removed, so each call adds one more receiver for the same
        // results.
        result.observe(lifecycleOwner, observer)
    }

    private var beforeIntroduction: String? = null
    val introduction = MutableLiveData<String>()

    fun requestIntroduction() {
        val encrypted = GlobalState.EncryptSwitch.isEncrypted("config/self_introductory")

        SelfIntroductoryProvider().request(encrypted, object : SelfIntroductoryProvider.ResponseListener {
            override fun onResponse(entity: SelfIntroductionEntity) {
                // Both fields get the same value, so hasEdited returns false right after a
                // successful load.
                beforeIntroduction = entity.selfIntroduction
                introduction.value = entity.selfIntroduction
                result.value = Result.SuccessGetIntroduction
            }

            override fun onErrorResponse(error: ApiError) {
                result.value = Result.FailedGetIntroduction(error)
            }
        })
    }

    fun updateIntroduction() {
        val encrypted = GlobalState.EncryptSwitch.isEncrypted("config/self_introductory_finish")
        SelfIntroductoryFinishProvider().request(encrypted, introduction.value, object : SelfIntroductoryFinishProvider.ResponseListener {
            override fun onResponse() {
                result.value = Result.SuccessUpdateIntroduction
            }

            override fun onErrorResponse(error: ApiError) {
                // For a parameter error that includes a message for self_introductory, that
                // message replaces the first entry of error.message, so the failure carries the
                // field-specific text.
                if (error.`is`(ServerErrorType.PARAMETER_EXCEPTION)) {
                    if (error.validationErrors?.containsKey("self_introductory") == true) {
                        error.message[0] = error.validationErrors["self_introductory"]
                    }
                }

                result.value = Result.FailedUpdateIntroduction(error)
            }
        })
    }

    /**
     * The comparison is null-safe: when both are null the text counts as unedited, and null
     * against any string counts as edited.
     */
    fun hasEdited(): Boolean = !StringUtils.equals(beforeIntroduction, introduction.value)

    /**
     * 未記入
     * 文面に●が入っているときに判定
     */
    fun isUnedited(): Boolean = (introduction.value?.indexOf("●●") ?: -1) >= 0

    /**
     * Returns false when no draft is set.
     */
    fun hasText(): Boolean = introduction.value?.isNotEmpty() ?: false

    /**
     * A missing draft falls back to MIN_LENGTH and so passes. For example, 39 characters gives
     * true and 40 gives false.
     */
    fun isLessThanMinLength(): Boolean = (introduction.value?.length ?: MIN_LENGTH) < MIN_LENGTH

    fun setIntroduction(introduction: String) {
        this.introduction.value = introduction
    }
}
