/*
 * Drives the block-list screen by turning user actions into business-logic states and
 * business-logic states into screen states. The handlers ask BlockListProvider for data. The
 * initial request shows either the list or the empty layout, depending on the provider's size.
 * Paging through loadNext only runs when the provider reports another page and no load in
 * progress, and it wraps the call in progress-dialog show and dismiss states. A failed request
 * stores the ApiError on the current property's data and shows an error dialog. Every provider
 * callback ends by dispatching USER_ACTION_WAITING.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.my_history.BlockListProvider

class BlockListViewModel(application: Application, private val blockListProvider: BlockListProvider) : BaseViewModel(application) {

    /**
     * Reads the current BlockListProperty from the single LiveData in propertyMap, through an
     * unchecked cast; it is null whenever that LiveData has no value.
     */
    @Suppress("UNCHECKED_CAST")
    internal val archiveListProperty: BlockListProperty?
        get() = (propertyMap[BlockListScreenState.values().first().id] as MutableLiveData<BlockListProperty>).value

    /**
     * Same lookup as archiveListProperty; the error path of loadNext reads through this one.
     */
    @Suppress("UNCHECKED_CAST")
    internal val blockListProperty: BlockListProperty?
        get() = (propertyMap[BlockListScreenState.values().first().id] as MutableLiveData<BlockListProperty>).value

    val transitionStateList: List<TransitionState> =
        BlockListTransitionState.values().asList()

    /**
     * These empty maps list no advertisement or event tags for any action or screen state.
     */
    override val actionAdvertisementTagMap: Map<Action, List<String>> = emptyMap()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> =
        emptyMap()
    override val actionEventTagMap: Map<Action, List<String>> = emptyMap()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = emptyMap()

    /**
     * Holds one LiveData, keyed by the first BlockListScreenState's id, that starts at state None
     * with an empty BlockListData.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> =
        mapOf(BlockListScreenState.values().first().id to MutableLiveData(BlockListProperty(BlockListScreenState.None, BlockListData())))

    /**
     * LOAD_NEXT calls the provider directly, while the other three actions only dispatch a
     * business-logic state.
     */
    override val actionLogicMap: Map<Action, (data : Data) -> Unit> = mapOf(
        BlockListAction.INITIALED to ::initialed,
        BlockListAction.ON_TAP_VIOLATION to ::violationPressed,
        BlockListAction.BACK_PRESSED to ::backPressed,
        BlockListAction.LOAD_NEXT to ::loadNext
    )

    /**
     * USER_ACTION_WAITING and NONE have no handler here, so dispatching them runs no logic from
     * this map.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data : Data) -> Unit> = mapOf(
        BlockListBusinessLogicState.INITIALIZATION to ::initialEmptyOrList,
        BlockListBusinessLogicState.VIOLATION_ACTIVITY_START to ::violationScreen,
        BlockListBusinessLogicState.BACK_SCREEN to ::backScreen
    )

    /**
     * Seeded with NONE under the id of the first BlockListBusinessLogicState.
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> =
        mutableMapOf(
            BlockListBusinessLogicState.values().first().id to BlockListBusinessLogicState.NONE
        )

    private fun existBlockList(): Boolean =
        blockListProvider.size > 0

    internal fun initialed(data: Data?) {
        dispatch(BlockListBusinessLogicState.INITIALIZATION)
    }

    internal fun loadNext(data: Data?) {
        // With no further page, or while a load is running, the call does nothing, so no progress
        // dialog opens and no second request starts.
        if (blockListProvider.hasNext() && !blockListProvider.isDataLoading) {
            changeScreenState(BlockListScreenState.PROGRESS_DIALOG_SHOW)
            blockListProvider.loadNext(object : BlockListProvider.ResponseListener {
                override fun onResponse(provider: BlockListProvider?) {
                    changeScreenState(BlockListScreenState.PROGRESS_DIALOG_DISMISS)
                    // When the callback's provider is null, the update carries
                    // BlockListData(null).
                    changeScreenState(BlockListScreenState.UPDATE_BLOCK_LIST_DATA, BlockListData(provider?.list))
                    dispatch(BlockListBusinessLogicState.USER_ACTION_WAITING)
                }

                override fun onErrorResponse(e: ApiError?) {
                    changeScreenState(BlockListScreenState.PROGRESS_DIALOG_DISMISS)
                    // Sets apiError on the existing data object in place; if the property or its
                    // data is null, the error dialog receives null data.
                    val data = blockListProperty?.data?.apply {
                        apiError = e
                    }
                    changeScreenState(BlockListScreenState.DISPLAY_ERROR_DIALOG, data)
                    dispatch(BlockListBusinessLogicState.USER_ACTION_WAITING)
                }
            })
        }
    }

    internal fun violationPressed(data: Data?) {
        dispatch(BlockListBusinessLogicState.VIOLATION_ACTIVITY_START, data)
    }

    internal fun initialEmptyOrList(data: Data?) {
        blockListProvider.request(object : BlockListProvider.ResponseListener {
            override fun onResponse(provider: BlockListProvider?) {
                // Checks the size of the injected blockListProvider rather than the provider
                // passed to the callback.
                if (existBlockList()) {
                    changeScreenState(BlockListScreenState.DISPLAY_LIST_INITIAL, BlockListData(blockListProvider.list))
                } else {
                    changeScreenState(BlockListScreenState.DISPLAY_EMPTY_INITIAL)
                }
                dispatch(BlockListBusinessLogicState.USER_ACTION_WAITING)
            }

            override fun onErrorResponse(e: ApiError?) {
                // Same error handling as in loadNext, but read through archiveListProperty.
                val data = archiveListProperty?.data?.apply {
                    apiError = e
                }
                changeScreenState(BlockListScreenState.DISPLAY_ERROR_DIALOG, data)
                dispatch(BlockListBusinessLogicState.USER_ACTION_WAITING)
            }
        })
    }

    internal fun backPressed(data: Data?) {
        dispatch(BlockListBusinessLogicState.BACK_SCREEN)
    }

    internal fun backScreen(data: Data?) {
        dispatch(BlockListBusinessLogicState.USER_ACTION_WAITING)
        // USER_ACTION_WAITING is dispatched before the FINISH transition is emitted.
        changeScreenState(BlockListTransitionState.FINISH)
    }

    internal fun violationScreen(data: Data?) {
        dispatch(BlockListBusinessLogicState.USER_ACTION_WAITING)
        // Forwards the data from violationPressed unchanged to the violation-report state.
        changeScreenState(BlockListScreenState.DISPLAY_VIOLATION_REPORT, data)
    }

}
