/*
 * Loads self-introduction templates from the provider into an observable list and reports success
 * or the ApiError through a separate result stream. refresh empties the current list, then the
 * provider callback hands an ApiError to the failure handler or the loaded entities to the success
 * handler. On success, the list is published before the result, so observers of result find the
 * list already updated.
 */
package com.bellavia.android.matching.viewModel.profileEdit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.profileEdit.SelfIntroductionTemplateListProvider

import entity.profile.SampleIntroductoryEntity

class SelfIntroductionTemplateListViewModel(private val provider: SelfIntroductionTemplateListProvider) : ViewModel() {

    sealed class Result{
        object SuccessLoaded: Result()
        data class FailedLoaded(val error: ApiError): Result()
    }

    val list: MutableLiveData<MutableList<SelfIntroductionTemplateItemView>> = MutableLiveData()
    private val _result = MutableLiveData<Result>()
    val result: LiveData<Result> = _result

    fun refresh() {
        // Clearing in place does not notify list observers; they only see the change when the
        // success handler assigns the value again.
        list.value?.let{
            it.clear()
        }

        provider.request {
            it.either(::handleFailedLoaded, ::handleSuccessLoaded)
        }
    }

    private fun handleSuccessLoaded(list: List<SampleIntroductoryEntity>) {
        val _list = list.map { SelfIntroductionTemplateItemView.toItemView(it) }.toMutableList()

        if (this.list.value == null) {
            this.list.value = _list
        }
        else {
            // This is the same object refresh emptied, so after a refresh it ends up holding only
            // the newly loaded items; reassigning it notifies observers.
            val setList = this.list.value as MutableList
            setList.addAll(_list)
            this.list.value = setList
        }
        this._result.value = Result.SuccessLoaded
    }

    private fun handleFailedLoaded(e: ApiError) {
        this._result.value = Result.FailedLoaded(e)
    }
}
