/*
 * Pages a present list from PresentListProvider into LiveData for a recycler screen. refresh
 * starts at offset 0 and loadMore continues from the offset of the last loaded page. Both send the
 * provider callback to the failure or the success handler. Every assignment of pageItemView sets
 * loadState through its observer. Loaded items are appended to one mutable list, which is then
 * reassigned to notify observers.
 */
package com.bellavia.android.matching.viewModel.present

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellavia.android.matching.itemview.common.PageItemView
import com.bellavia.android.matching.itemview.present.PresentItemView
import com.bellavia.android.matching.widget.common.recyclerview.RecyclerLoadState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.present.PresentListProvider
import kotlin.properties.Delegates

class PresentListViewModel(
    private val provider: PresentListProvider
) : ViewModel() {
    companion object {
        private const val PAGE_SIZE = 20
    }

    private val _result = MutableLiveData<Result>()
    val result: LiveData<Result>
        get() = _result
    val list = MutableLiveData<MutableList<PresentItemView>>()
    val loadState = MutableLiveData<RecyclerLoadState>()

    /**
     * Delegates.observable runs the callback on every set, even with an equal value, but not for
     * the initial value, so loadState stays LoadInit until the first response.
     */
    private var pageItemView: PageItemView by Delegates.observable(PageItemView(false, 0)) { _, _, newValue ->
        updateLoadState(newValue.hasNext)
    }

    sealed class Result {
        object SuccessLoaded : Result()
        data class FailedLoaded(val error: ApiError) : Result()
    }

    init {
        loadState.value = RecyclerLoadState.LoadInit
    }

    fun refresh(isReload: Boolean){
        loadState.value = RecyclerLoadState.LoadInit
        // Clears in place without notifying observers; the next success appends to this emptied
        // list and then publishes it.
        list.value?.clear()
        provider.request(createParam(reflesh = isReload, offset = 0)) {
            it.either(::handleFailedLoaded, ::handleSuccessLoaded)
        }
    }
    fun loadMore(isReload: Boolean){
        loadState.value = RecyclerLoadState.LoadingMore
        // Continues from the offset of the previous page, which is 0 before any successful load.
        provider.request(createParam(reflesh = isReload,
            offset = pageItemView.offset)) {
            it.either(::handleFailedLoaded, ::handleSuccessLoaded)
        }
    }

    fun removeListItem(id:Long){
        val currentList =  list.value
        // A missing list becomes an empty one, so removing from an unloaded list publishes an
        // empty list.
        val updateList = (currentList?.filter { it.presentIssueId != id } ?: emptyList()).toMutableList()
        list.value = updateList
    }
    fun updateListItem(id:Long){
        val currentList =  list.value
        currentList?.forEach {
            if(id == it.presentIssueId){
                it.isOpened = true
            }
        }
        // Items are changed in place, so the same list is reassigned only to notify observers; a
        // null list stays null.
        list.value = currentList
    }


    private fun handleSuccessLoaded(entity: PresentListProvider.PresentListEntity) {
        pageItemView = PageItemView.toItemView(entity.pageEntity)
        val itemList = entity.list.mapNotNull { PresentItemView.toItemView(it) }.toMutableList()
        list.value?.let { currentItemList ->
            currentItemList += itemList
            // Reassigning the grown list notifies observers; with no list yet, the new page
            // becomes the list.
            list.value = currentItemList
        } ?: run {
            list.value = itemList
        }
        _result.value = Result.SuccessLoaded
    }

    private fun handleFailedLoaded(error: ApiError) {
        // Reassigning triggers the observer so the load state is restored
        pageItemView = pageItemView
        _result.value = Result.FailedLoaded(error)
    }

    private fun createParam(reflesh: Boolean, offset: Int): PresentListProvider.RequestParam {
        return PresentListProvider.RequestParam(reflesh, PAGE_SIZE, offset)
    }

    private fun updateLoadState(hasNext:Boolean){
        if(hasNext){
            loadState.value =
                RecyclerLoadState.LoadMore
        }else{
            loadState.value = RecyclerLoadState.LoadedAll
        }
    }

}
