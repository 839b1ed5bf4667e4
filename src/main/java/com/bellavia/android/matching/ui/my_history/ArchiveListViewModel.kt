/*
 * Drives a screen listing archived members, where the user can block a member or undo the archive.
 * Taps arrive as actions; actionLogicMap turns each into a business logic state, and
 * businessLogicMap runs the handler for that state, which calls a provider, updates the screen
 * state, or dispatches a follow-up state. Provider callbacks dispatch the SUCCESS_ or FAILURE_
 * state and pass along the same ArchiveListData. Every path through the handlers ends by
 * dispatching USER_ACTION_WAITING. relationArchiveProvider holds the member list shared by every
 * handler, and the success handlers change it locally rather than reloading it.
 */
package com.bellavia.android.matching.ui.my_history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.my_history.BlockExecuteProvider
import com.bellavia.spmodel.providerif.my_history.RelationArchiveProvider
import com.bellavia.spmodel.providerif.my_history.RelationArchiveToggleProvider

/**
 * The three providers are injected so that every network call goes through them; this class only
 * reads and removes entries in relationArchiveProvider.
 */
class ArchiveListViewModel(
    application: Application, private val relationArchiveProvider: RelationArchiveProvider,
    private val relationArchiveToggleProvider: RelationArchiveToggleProvider,
    private val blockExecuteProvider: BlockExecuteProvider
) : BaseViewModel(application) {

    /**
     * Exposes every ArchiveListTransitionState, including FINISH, which backScreen uses.
     */
    val transitionStateList: List<TransitionState> = ArchiveListTransitionState.values().asList()

    /**
     * Holds a single entry, keyed by the id of the first ArchiveListScreenState value;
     * getArchiveListProperty reads it back under that same key.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        ArchiveListScreenState.values().first().id to MutableLiveData(
            ArchiveListProperty(
                fragmentScreenState = ArchiveListScreenState.None,
                data = ArchiveListData()
            )
        )
    )

    /**
     * No analytics or advertisement tags are attached to any action or screen state here.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Action handlers only turn a tap into a business logic state; only the block, confirm and
     * undo handlers forward the tapped data.
     */
    override val actionLogicMap: Map<Action, (Data) -> Unit> = mapOf(
        ArchiveListAction.INITIALED to ::initialed,
        ArchiveListAction.ON_TAP_BLOCK to ::blockButtonPressed,
        ArchiveListAction.CONFIRM_BLOCK to ::blockConfirmPressed,
        ArchiveListAction.ON_TAP_CANCEL to ::blockCancelPressed,
        ArchiveListAction.ON_TAP_UNDO to ::undoButtonPressed,
        ArchiveListAction.BACK_PRESSED to ::backPressed
    )

    /**
     * USER_ACTION_WAITING and NONE have no entries, so dispatching them runs no handler from this
     * map.
     */
    override val businessLogicMap: Map<BusinessLogicState, (Data) -> Unit> = mapOf(
        ArchiveListBusinessLogicState.INITIALIZATION to ::initialization,
        ArchiveListBusinessLogicState.BLOCK_DIALOG_SHOW to ::blockChangeScreenState,
        ArchiveListBusinessLogicState.BLOCK_CANSEL to ::cancelChangeScreenState,
        ArchiveListBusinessLogicState.BLOCK_CONFIRM to ::requestBlock,
        ArchiveListBusinessLogicState.SUCCESS_BLOCK to ::successBlock,
        ArchiveListBusinessLogicState.FAILURE_BLOCK to ::failureBlock,
        ArchiveListBusinessLogicState.UNDO to ::requestUndo,
        ArchiveListBusinessLogicState.SUCCESS_UNDO to ::successUndo,
        ArchiveListBusinessLogicState.FAILURE_UNDO to ::failureUndo,
        ArchiveListBusinessLogicState.BACK_SCREEN to ::backScreen
    )

    /**
     * Starts in NONE under the id of the first business logic state.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        ArchiveListBusinessLogicState.values().first().id to ArchiveListBusinessLogicState.NONE
    )

    /**
     * The cast is unchecked and the LiveData value can be null, so callers must handle a null
     * result.
     */
    internal fun getArchiveListProperty(): ArchiveListProperty? =
        (propertyMap[ArchiveListScreenState.values().first().id] as MutableLiveData<ArchiveListProperty>).value

    private fun initialed(data: Data?) {
        dispatch(ArchiveListBusinessLogicState.INITIALIZATION)
    }

    private fun blockButtonPressed(data: Data?) {
        dispatch(ArchiveListBusinessLogicState.BLOCK_DIALOG_SHOW, data)
    }

    private fun blockConfirmPressed(data: Data?) {
        dispatch(ArchiveListBusinessLogicState.BLOCK_CONFIRM, data)
    }

    private fun blockCancelPressed(data: Data?) {
        // Passes no data, so the screen falls back to DISPLAY_LIST_UPDATE without a selected
        // member.
        dispatch(ArchiveListBusinessLogicState.BLOCK_CANSEL)
    }

    private fun undoButtonPressed(data: Data?) {
        dispatch(ArchiveListBusinessLogicState.UNDO, data)
    }

    private fun backPressed(data: Data?) {
        dispatch(ArchiveListBusinessLogicState.BACK_SCREEN)
    }

    /**
     * Returns to waiting before requesting FINISH.
     */
    private fun backScreen(data: Data?) {
        dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(ArchiveListTransitionState.FINISH)
    }

    /**
     * Reads the provider's current size, so it reflects any remove calls made since the last load.
     */
    fun existArchiveList(): Boolean = relationArchiveProvider.size > 0

    /**
     * Loads the archive list; the data passed in is only used for the empty screen.
     */
    private fun initialization(data: Data?) {
        relationArchiveProvider.request(object : RelationArchiveProvider.ResponseListener {
            override fun onResponse(provider: RelationArchiveProvider) {
                if (existArchiveList()) {
                    changeScreenState(
                        ArchiveListScreenState.DISPLAY_LIST_INITIAL,
                        ArchiveListData(
                            memberEntity = relationArchiveProvider.list
                        )
                    )
                } else {
                    // Passes the incoming data unchanged, which is null when reached from
                    // initialed.
                    changeScreenState(
                        ArchiveListScreenState.DISPLAY_EMPTY_INITIAL,
                        data
                    )
                }

                // Runs after either branch, so the screen waits for input whether or not the list
                // was empty.
                dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            }

            override fun onErrorResponse(e: ApiError) {
                // The current screen data is updated in place with the error
                val data = getArchiveListProperty()?.data
                // If no property value exists, data stays null and the error screen gets no
                // apiError.
                data?.apiError = e
                changeScreenState(
                    ArchiveListScreenState.DISPLAY_INITIAL_ERROR,
                    data
                )
                dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            }
        })
    }

    /**
     * Only shows the confirmation dialog with the tapped member; nothing is sent until
     * CONFIRM_BLOCK.
     */
    private fun blockChangeScreenState(data: Data?) {
        changeScreenState(ArchiveListScreenState.BLOCK_CONFIRM_DIALOG, data)
        dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Closes the dialog by redrawing the current list.
     */
    private fun cancelChangeScreenState(data: Data?) {
        changeScreenState(ArchiveListScreenState.DISPLAY_LIST_UPDATE)
        dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Data that is not ArchiveListData, or that has no blockMemberEntity, ends in waiting without
     * a request.
     */
    private fun requestBlock(data: Data?) {
        if (data !is ArchiveListData) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        val blockMemberEntity = data.blockMemberEntity
        if (blockMemberEntity == null) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        // Whether the request is encrypted is looked up by its endpoint path.
        blockExecuteProvider.request(
            withEnc = GlobalState.EncryptSwitch.isEncrypted("relation/block/execute"),
            userId = blockMemberEntity.basis.userId,
            listener = object : BlockExecuteProvider.ResponseListener {
                override fun onResponse() {
                    dispatch(
                        ArchiveListBusinessLogicState.SUCCESS_BLOCK,
                        data
                    )
                }

                // The error may be null here; it is copied into a new ArchiveListData, so the
                // original data is left unchanged.
                override fun onErrorResponse(e: ApiError?) {
                    dispatch(
                        ArchiveListBusinessLogicState.FAILURE_BLOCK,
                        data.copy(
                            apiError = e
                        )
                    )
                }
            }
        )
    }

    /**
     * Runs the same guards as requestBlock again, because this state gets its data back from the
     * callback.
     */
    private fun successBlock(data: Data?) {
        if (data !is ArchiveListData) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        val blockMemberEntity = data.blockMemberEntity
        if (blockMemberEntity == null) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        // Drops the blocked member locally instead of fetching the list again.
        relationArchiveProvider.remove(blockMemberEntity)

        // For example, with three archived members, blocking one leaves two, so DISPLAY_LIST_BLOCK
        // gets a list of two; with one member the size becomes zero and the empty screen shows.
        if (existArchiveList()) {
            changeScreenState(
                ArchiveListScreenState.DISPLAY_LIST_BLOCK,
                data.copy(
                    memberEntity = relationArchiveProvider.list
                )
            )
        } else {
            // The empty state gets no data.
            changeScreenState(
                ArchiveListScreenState.DISPLAY_EMPTY_BLOCK
            )
        }
        dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Shows the error dialog with the ArchiveListData that carries apiError and leaves the list as
     * it is.
     */
    private fun failureBlock(data: Data?) {
        if (data !is ArchiveListData) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        changeScreenState(ArchiveListScreenState.DISPLAY_ERROR_DIALOG, data)
        dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Uses undoMemberEntity instead of blockMemberEntity; otherwise it guards the same way as
     * requestBlock.
     */
    private fun requestUndo(data: Data?) {
        if (data !is ArchiveListData) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        val undoMemberEntity = data.undoMemberEntity
        if (undoMemberEntity == null) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        // Calls the archive toggle endpoint for the member; its encryption flag is looked up by
        // its own path.
        relationArchiveToggleProvider.request(
            encrypt = GlobalState.EncryptSwitch.isEncrypted("relation/archive/toggle"),
            userId = undoMemberEntity.basis.userId,
            listener = object : RelationArchiveToggleProvider.ResponseListener {
                override fun onResponse() {
                    dispatch(
                        ArchiveListBusinessLogicState.SUCCESS_UNDO,
                        data
                    )
                }

                override fun onErrorResponse(e: ApiError) {
                    dispatch(
                        ArchiveListBusinessLogicState.FAILURE_UNDO,
                        data.copy(
                            apiError = e
                        )
                    )
                }
            }
        )
    }

    /**
     * A successful toggle means the member is no longer archived, so it is removed from the local
     * list below.
     */
    private fun successUndo(data: Data?) {
        if (data !is ArchiveListData) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        val undoMemberEntity = data.undoMemberEntity
        if (undoMemberEntity == null) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        // The list is rebuilt from the provider, and its size after removal picks the list or
        // empty undo screen, as in successBlock.
        relationArchiveProvider.remove(undoMemberEntity)

        if (existArchiveList()) {
            changeScreenState(
                ArchiveListScreenState.DISPLAY_LIST_UNDO,
                data.copy(
                    memberEntity = relationArchiveProvider.list
                )
            )
        } else {
            changeScreenState(
                ArchiveListScreenState.DISPLAY_EMPTY_UNDO
            )
        }
        dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Shares DISPLAY_ERROR_DIALOG with failureBlock; the apiError in data is what tells the two
     * failures apart.
     */
    private fun failureUndo(data: Data?) {
        if (data !is ArchiveListData) {
            dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        changeScreenState(ArchiveListScreenState.DISPLAY_ERROR_DIALOG, data)
        dispatch(ArchiveListBusinessLogicState.USER_ACTION_WAITING)
    }
}
