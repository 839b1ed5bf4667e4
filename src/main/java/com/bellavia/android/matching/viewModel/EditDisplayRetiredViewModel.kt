/*
 * Loads and saves one boolean display setting through two request providers and reports each
 * outcome to the screen as a Result on LiveData. requestDisplayRetiredSetting copies the fetched
 * flag into displayed before posting success, so an observer that reacts to the success can
 * already read the new flag. updateDisplayRetiredSetting sends the given value with an encryption
 * flag looked up for its endpoint path, and it leaves displayed unchanged.
 */
package com.bellavia.android.matching.viewModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.AccountPreferenceDisplayRetiredEditProvider
import com.bellavia.spmodel.provider.AccountPreferenceDisplayRetiredProvider

class EditDisplayRetiredViewModel : ViewModel() {

    /**
     * Each request has one success case and one failure case, and the failures carry the ApiError
     * from the provider.
     */
    sealed class Result {
        object SuccessRequestDisplayRetiredSetting : Result()
        data class FailedRequestDisplayRetiredSetting(val error: ApiError) : Result()

        object SuccessUpdateDisplayRetiredSetting : Result()
        data class FailedUpdateDisplayRetiredSetting(val error: ApiError) : Result()
    }

    private val result = MutableLiveData<Result>()
    fun addResultObserver(lifecycleOwner: LifecycleOwner, observer: Observer<Result>) {
        // Earlier observers for the same owner are dropped first, so calling this twice with one
        // owner leaves a single observer and each result arrives once.
        result.removeObservers(lifecycleOwner)
        result.observe(lifecycleOwner, observer)
    }

    /**
     * Holds no value until a fetch succeeds. It is nullable because it takes the fetched flag as
     * it is.
     */
    val displayed = MutableLiveData<Boolean?>()

    /**
     * 現在の設定を取得する。
     */
    fun requestDisplayRetiredSetting() {
        AccountPreferenceDisplayRetiredProvider().request(object: AccountPreferenceDisplayRetiredProvider.ResponseListener{
            override fun onResponse(provider: AccountPreferenceDisplayRetiredProvider) {
                displayed.value = provider.displayEntity.displayed
                result.value = Result.SuccessRequestDisplayRetiredSetting
            }

            override fun onErrorResponse(error: ApiError) {
                result.value = Result.FailedRequestDisplayRetiredSetting(error)
            }
        })
    }

    /**
     * 表示設定を更新する。
     */
    fun updateDisplayRetiredSetting(displayed: Boolean) {
        // Whether this request is encrypted is decided per endpoint path by the global switch.
        val encrypted = GlobalState.EncryptSwitch.isEncrypted("account/preference/display/retired/edit")
        AccountPreferenceDisplayRetiredEditProvider().request(encrypted, displayed, object : AccountPreferenceDisplayRetiredEditProvider.ResponseListener {
            override fun onResponse() {
                result.value = Result.SuccessUpdateDisplayRetiredSetting
            }

            override fun onErrorResponse(error: ApiError) {
                result.value = Result.FailedUpdateDisplayRetiredSetting(error)
            }
        })
    }

}
