/*
 * Runs the favorite-list screen as a table-driven state machine. UI actions enter through
 * actionLogicMap; their handlers either work directly or dispatch a business-logic state, whose
 * handler in businessLogicMap publishes screen states through changeScreenState. Every interest
 * send shares interestSendListener, which rewrites the row's stored action in
 * favoriteListProvider, updates the wallet and refreshes the list. On an invalid signature it
 * fetches a new one once and resends through retrySend. Most paths end by dispatching
 * USER_ACTION_WAITING so the screen returns to idle.
 */
package com.bellavia.android.matching.ui.favoriteList

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.constant.InterestTheme
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.InterestSender
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl
import com.bellavia.spmodel.providerif.my_history.FavoriteListProvider
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.bellavia.spmodel.util.AccountEntityUtils
import entity.constant.InterestAction

/**
 * favoriteListProvider holds the list and per-user action state that the list loading, row lookup
 * and updateAction calls below read and change.
 */
class FavoriteListViewModel(
    application: Application,
    private val favoriteListProvider: FavoriteListProvider
) : BaseViewModel(application) {

    /**
     * Set in init to every FavoriteListTransitionState value.
     */
    private val transitionStateList: List<TransitionState>
    /**
     * Holds exactly one LiveData, keyed by the id of the first FavoriteListScreenState value;
     * favoriteListProperty reads the same key, so both places must keep using it.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>>

    //NOTE:イベントログ等座標に関して
    override val actionEventTagMap: Map<Action, List<String>>
            = emptyMap()

    override val actionAdvertisementTagMap: Map<Action, List<String>>
            = emptyMap()

    /**
     * No screen state or action in this class carries event or advertisement tags.
     */
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>>
            = emptyMap()

    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>>
            = emptyMap()

    /**
     * Assigned in init; keys are FavoriteListAction values and each maps to one handler below.
     */
    override val actionLogicMap: Map<Action, (data: Data?) -> Unit>

    /**
     * Assigned in init; USER_ACTION_WAITING and NONE have no entry here.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data?) -> Unit>

    /**
     * Starts as a mutable map with NONE stored under the id of the first
     * FavoriteListBusinessLogicState value.
     */
    override var businessLogicStateMap: Map<String, BusinessLogicState>

    /**
     * Limits the signature refresh to one attempt per send. It is set before getSignature and
     * cleared by any successful send, by a second invalid-signature error, or by a failed
     * signature fetch.
     */
    private var retryingSignature: Boolean = false

    /**
     * Returns the LiveData's current value; init gives it an initial FavoriteListProperty, and the
     * error paths mutate its data in place before passing it on.
     */
    @Suppress("UNCHECKED_CAST")
    internal val favoriteListProperty: FavoriteListProperty? get() =
        (propertyMap[FavoriteListScreenState.values().first().id] as MutableLiveData<FavoriteListProperty>).value

    /**
     * The handlers stored here use interestSendListener, which is initialized after this block in
     * declaration order; this works only because no handler runs during construction.
     */
    init {
        transitionStateList = FavoriteListTransitionState.values().asList()

        propertyMap = mapOf(
            FavoriteListScreenState.values().first().id to
                    MutableLiveData(FavoriteListProperty(FavoriteListScreenState.None, FavoriteListData()))
        )

        // Fav-button presses, theme changes, point use and paging act at once; the remaining
        // actions only forward their data to a business-logic state.
        actionLogicMap = mapOf(
            FavoriteListAction.INITIALED to this::initialed,
            FavoriteListAction.ON_TAP_ITEM to this::itemPressed,
            FavoriteListAction.ON_TAP_FAV to this::favButtonPressed,
            FavoriteListAction.ON_TAP_FAV_LONG to this::favLongPressed,
            FavoriteListAction.ON_TAP_APPEAL to this::appealButtonPressed,
            FavoriteListAction.ON_TAP_APPEAL_MESSAGE to this::messageAppealButtonPressed,
            FavoriteListAction.ON_TAP_ABOUT_APPEAL to this::aboutAppealButtonPressed,
            FavoriteListAction.BACK_PRESSED to this::backPressed,
            FavoriteListAction.CHANGE_THEME to this::changeTheme,
            FavoriteListAction.USE_POINT to this::usePoint,
            FavoriteListAction.LOAD_NEXT to this::loadNext
        )

        businessLogicMap = mapOf(
            FavoriteListBusinessLogicState.INITIALIZATION to this::initialization,
            FavoriteListBusinessLogicState.APPEAL_DIALOG_SCREEN to this::favoriteChangeScreenState,
            FavoriteListBusinessLogicState.INTEREST_THEME_DIALOG_SHOW to this::interestThemeChangeScreenState,
            FavoriteListBusinessLogicState.APPEAL_SEND_SCREEN to this::appealSendChangeScreenState,
            FavoriteListBusinessLogicState.APPEAL_MESSAGE_SCREEN to this::appealMessageChangeScreenState,
            FavoriteListBusinessLogicState.ABOUT_APPEAL_SCREEN to this::aboutAppealChangeScreenState,
            FavoriteListBusinessLogicState.PROFILE_DETAIL_SCREEN to this::profileDetailChangeScreenState,
            FavoriteListBusinessLogicState.BACK_SCREEN to this::backScreen
        )

        businessLogicStateMap = mutableMapOf(
            FavoriteListBusinessLogicState.values().first().id to FavoriteListBusinessLogicState.NONE
        )

    }

    /**
     * Ignores its data and starts loading the first page.
     */
    internal fun initialed(data: Data?) {
        dispatch(FavoriteListBusinessLogicState.INITIALIZATION)
    }

    /**
     * Non-FavoriteListData input is ignored.
     */
    internal fun favButtonPressed(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        // Chooses whether the interest/deliver request is sent encrypted; the same check precedes
        // every send in this class.
        val send_encrypted =
            GlobalState.EncryptSwitch.isEncrypted("interest/deliver")
        // Branches on the row's current action. A null favMemberInfo or any unlisted action falls
        // into else and does nothing.
        when (data.favMemberInfo?.interestAction) {
            // Any like variant is resent unchanged, without theme or points; the result arrives in
            // interestSendListener.
            InterestAction.LIKE, InterestAction.LIKE_SUPERIOR, InterestAction.LIKE_TOPIDOL, InterestAction.LIKE_IDOL,
            InterestAction.LIKE_POPULAR, InterestAction.LIKE_DAY, InterestAction.LIKE_WEEK -> {
                InterestSender(data.favMemberInfo?.userId, interestSendListener)
                    .setAction(data.favMemberInfo?.interestAction)
                    .send(send_encrypted)
            }
            // isMatch marks this as the reply that completes a match; on success the listener
            // shows the matching dialog.
            InterestAction.THANKS_INTEREST -> {
                InterestSender(data.favMemberInfo?.userId, interestSendListener)
                    .setAction(InterestAction.THANKS_INTEREST)
                    .isMatch()
                    .send(send_encrypted)
            }
            // MAIL makes no request; it opens mail detail for the tapped row.
            InterestAction.MAIL -> {
                changeScreenState(FavoriteListScreenState.DISPLAY_MAIL_DETAIL, data)
                dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
            }
            InterestAction.RETRY -> {
                // APPEAL_DIALOG_SCREEN's handler already dispatches USER_ACTION_WAITING, so this
                // path dispatches it twice.
                dispatch(FavoriteListBusinessLogicState.APPEAL_DIALOG_SCREEN, data)
                dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
            }
            else -> {}
        }
    }

    /**
     * Builds a new InterestSender from the failed sender's userId, action and theme, and for a like
     * its point usage. RETRY here resends with points, unlike favButtonPressed, where RETRY only
     * opens the appeal dialog. MAIL opens profile detail without sending anything.
     */
    internal fun retrySend(sender: InterestSender) {
        val send_encrypted =
            GlobalState.EncryptSwitch.isEncrypted("interest/deliver")
        when (sender.action) {
            InterestAction.LIKE, InterestAction.LIKE_SUPERIOR, InterestAction.LIKE_TOPIDOL, InterestAction.LIKE_IDOL,
            InterestAction.LIKE_POPULAR, InterestAction.LIKE_DAY, InterestAction.LIKE_WEEK -> {
                // Points are spent again only if the failed sender had used them.
                InterestSender(sender.userId, interestSendListener)
                    .setAction(sender.action)
                    .setTheme(sender.interestTheme?.code)
                    .apply { if (sender.isUsePoint) usePoint() }
                    .send(send_encrypted)
            }
            InterestAction.THANKS_INTEREST -> {
                InterestSender(sender.userId, interestSendListener)
                    .setAction(sender.action)
                    .setTheme(sender.interestTheme?.code)
                    .isMatch()
                    .send(send_encrypted)
            }
            InterestAction.MAIL -> {
                changeScreenState(FavoriteListScreenState.DISPLAY_PROFILE_DETAIL)
                dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
            }
            InterestAction.RETRY -> {
                InterestSender(sender.userId, interestSendListener)
                    .setAction(sender.action)
                    .setTheme(sender.interestTheme?.code)
                    .usePoint()
                    .send(send_encrypted)
            }
            else -> {}
        }
    }

    /**
     * Handles results for sends from favButtonPressed, retrySend, changeTheme, usePoint and
     * appealSendChangeScreenState. It tells them apart only by the sender's action.
     */
    private val interestSendListener = object : InterestSender.ResponseListener {
        override fun onResponse(sender: InterestSender) {
            retryingSignature = false
            // A new FavoriteListData is built instead of reusing the property's data; userId tells
            // the list which row to update.
            var data = FavoriteListData()
            data.userId = sender.userId
            // Example: a LIKE succeeds and the row becomes RETRY. The next fav tap opens the
            // appeal dialog, and ON_TAP_APPEAL sends action RETRY with points. That success lands
            // in the RETRY branch and the row becomes ALL_DONE.
            when (sender.action) {
                InterestAction.RETRY -> {
                    changeScreenState(FavoriteListScreenState.DISPLAY_APPEAL_SNACK_BAR)
                    favoriteListProvider.updateAction(sender.userId, InterestAction.ALL_DONE)
                    data.actionType = InterestAction.ALL_DONE
                }
                InterestAction.THANKS_INTEREST -> {
                    data.actionType = InterestAction.MAIL
                    // The matching dialog gets the member record from the provider, looked up
                    // before the row's action changes to MAIL.
                    data.favMemberInfo = favoriteListProvider.findByUserId(sender.userId)
                    changeScreenState(FavoriteListScreenState.DISPLAY_MATCHING_DIALOG, data)
                    favoriteListProvider.updateAction(sender.userId, InterestAction.MAIL)
                }
                else -> {
                    // A sender without a theme maps to InterestTheme.of(0).
                    data.theme = InterestTheme.of(sender.interestTheme?.code ?: 0)
                    data.actionType = InterestAction.RETRY
                    changeScreenState(FavoriteListScreenState.DISPLAY_INTEREST_SNACK_BAR, data)
                    favoriteListProvider.updateAction(sender.userId, InterestAction.RETRY)
                }
            }
            // Runs for every success branch, so the shown wallet follows whatever the response
            // returned.
            AccountEntityUtils.updateWallet(LoginManager.getInstance().accountEntity, sender.wallet)
            // Sent after the branch-specific screen state with the same data, so the row is
            // redrawn with data.actionType.
            changeScreenState(FavoriteListScreenState.DISPLAY_LIST_UPDATE, data)
            dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
        }

        override fun onErrorResponse(sender: InterestSender, error: ApiError) {
            // On an invalid signature, fetch a new one and resend once
            if (error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                // Example: the first INVALID_SIGNATURE sets the flag and leaves to getSignature.
                // If the resend fails the same way, the flag is already set, so it is cleared and
                // the error dialog is shown.
                if (!retryingSignature) {
                    retryingSignature = true
                    getSignature(sender)
                    return
                }
                retryingSignature = false
            }
            // Mutates the current property's data in place; if the property has no value, the
            // dialog receives null data.
            var data = favoriteListProperty?.data
            data?.apiError = error
            // The theme is kept so the error dialog can refer to the theme that failed.
            data?.theme = InterestTheme.of(sender.interestTheme?.code ?: 0)
            changeScreenState(FavoriteListScreenState.DISPLAY_ERROR_DIALOG, data)
            dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
        }
    }

    /**
     * Resends the row's current action with the theme picked in the theme dialog, without points.
     * The action is rebuilt from data.actionType's code.
     */
    internal fun changeTheme(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        val send_encrypted =
            GlobalState.EncryptSwitch.isEncrypted("interest/deliver")
        InterestSender(data.userId, interestSendListener)
            .setAction(InterestAction.of(data.actionType?.code))
            .setTheme(data.theme?.code)
            .send(send_encrypted)
    }

    /**
     * Same as changeTheme, but spends points for the send.
     */
    internal fun usePoint(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        val send_encrypted =
            GlobalState.EncryptSwitch.isEncrypted("interest/deliver")
        InterestSender(data.userId, interestSendListener)
            .setAction(InterestAction.of(data.actionType?.code))
            .setTheme(data.theme?.code)
            .usePoint()
            .send(send_encrypted)
    }

    /**
     * The long press only opens the theme dialog; the send happens later through CHANGE_THEME or
     * USE_POINT.
     */
    internal fun favLongPressed(data: Data?) {
        dispatch(FavoriteListBusinessLogicState.INTEREST_THEME_DIALOG_SHOW, data)
    }

    /**
     * These handlers do no work of their own and pass the tapped data to a business-logic state.
     */
    internal fun itemPressed(data: Data?) {
        dispatch(FavoriteListBusinessLogicState.PROFILE_DETAIL_SCREEN, data)
    }

    internal fun appealButtonPressed(data: Data?) {
        dispatch(FavoriteListBusinessLogicState.APPEAL_SEND_SCREEN, data)
    }

    internal fun messageAppealButtonPressed(data: Data?) {
        dispatch(FavoriteListBusinessLogicState.APPEAL_MESSAGE_SCREEN, data)
    }

    internal fun aboutAppealButtonPressed(data: Data?) {
        dispatch(FavoriteListBusinessLogicState.ABOUT_APPEAL_SCREEN, data)
    }

    internal fun backPressed(data: Data?) {
        dispatch(FavoriteListBusinessLogicState.BACK_SCREEN)
    }

    /**
     * Returns to waiting before emitting FINISH, so the state machine is idle when the screen
     * closes.
     */
    internal fun backScreen(data: Data?) {
        dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(FavoriteListTransitionState.FINISH)
    }

    /**
     * Reads the provider's count as it stands after the latest response.
     */
    private fun existArchiveList(): Boolean =
        favoriteListProvider.favoriteListCount > 0

    /**
     * The progress dialog shown here is dismissed in both callbacks, before any other screen
     * state.
     */
    internal fun initialization(data: Data?) {
        changeScreenState(FavoriteListScreenState.PROGRESS_DIALOG_SHOW)
        val encrypted = GlobalState.EncryptSwitch.isEncrypted("mypage/list/favorite")
        favoriteListProvider.requestFavoriteList(
            encrypted,
            object : FavoriteListProvider.ResponseListener {
                override fun onResponse(provider: FavoriteListProvider?) {
                    changeScreenState(FavoriteListScreenState.PROGRESS_DIALOG_DISMISS)
                    // An empty result shows the empty view with the incoming data rather than the
                    // provider's list.
                    if (existArchiveList()) {
                        changeScreenState(
                            FavoriteListScreenState.DISPLAY_LIST_INITIAL,
                            FavoriteListData(provider?.list)
                        )
                    } else {
                        changeScreenState(
                            FavoriteListScreenState.DISPLAY_EMPTY_INITIAL,
                            data
                        )
                    }
                    dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
                }

                // Error data is the current property data carrying the ApiError, as in the send
                // error path.
                override fun onErrorResponse(e: ApiError?) {
                    changeScreenState(FavoriteListScreenState.PROGRESS_DIALOG_DISMISS)
                    var errorData = favoriteListProperty?.data
                    errorData?.apiError = e
                    changeScreenState(FavoriteListScreenState.DISPLAY_ERROR_DIALOG, errorData)
                    dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
                }
            }
        )
    }

    internal fun loadNext(data: Data?) {
        // Skips the request when there is no further page or a load is already running; then
        // nothing is shown and no state is dispatched.
        if (favoriteListProvider.hasNext() && !favoriteListProvider.isDataLoading) {
            changeScreenState(FavoriteListScreenState.PROGRESS_DIALOG_SHOW)
            val encrypted = GlobalState.EncryptSwitch.isEncrypted("mypage/list/favorite")
            favoriteListProvider.loadNext(encrypted, object : FavoriteListProvider.ResponseListener {
                override fun onResponse(provider: FavoriteListProvider?) {
                    changeScreenState(FavoriteListScreenState.PROGRESS_DIALOG_DISMISS)
                    // The list passed on is whatever the provider's list holds after loadNext
                    // returns.
                    changeScreenState(
                        FavoriteListScreenState.UPDATE_FAVORITE_LIST_DATA,
                        FavoriteListData(provider?.list)
                    )
                    dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
                }
                override fun onErrorResponse(e: ApiError?) {
                    changeScreenState(FavoriteListScreenState.PROGRESS_DIALOG_DISMISS)
                    var errorData = favoriteListProperty?.data
                    errorData?.apiError = e
                    changeScreenState(FavoriteListScreenState.DISPLAY_ERROR_DIALOG, errorData)
                    dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
                }
            })
        }
    }

    /**
     * Reached from favButtonPressed for rows in RETRY.
     */
    internal fun favoriteChangeScreenState(data: Data?) {
        changeScreenState(FavoriteListScreenState.DISPLAY_APPEAL_DIALOG, data)
        dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Only FavoriteListData opens the theme dialog; other input is dropped without returning to
     * waiting.
     */
    internal fun interestThemeChangeScreenState(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        changeScreenState(FavoriteListScreenState.DISPLAY_INTEREST_THEME_DIALOG, data)
        dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Sends with the row's current action and spends points. The screen state and the return to
     * waiting come later from interestSendListener.
     */
    internal fun appealSendChangeScreenState(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        data.favMemberInfo
        val send_encrypted =
            GlobalState.EncryptSwitch.isEncrypted("interest/deliver")
        InterestSender(data.favMemberInfo?.userId, interestSendListener)
            .setAction(data.favMemberInfo?.interestAction)
            .usePoint()
            .send(send_encrypted)
    }

    /**
     * Each of these three handlers shows one screen with the given data and returns to waiting.
     */
    internal fun appealMessageChangeScreenState(data: Data?) {
        changeScreenState(FavoriteListScreenState.DISPLAY_APPEAL_MESSAGE, data)
        dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
    }

    internal fun aboutAppealChangeScreenState(data: Data?) {
        changeScreenState(FavoriteListScreenState.DISPLAY_ABOUT_APPEAL, data)
        dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
    }

    internal fun profileDetailChangeScreenState(data: Data?) {
        changeScreenState(FavoriteListScreenState.DISPLAY_PROFILE_DETAIL, data)
        dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Requests a fresh account signature. On success it stores the signature in preferences before
     * calling retrySend, so the resend goes out with the new value. The error branch clears the
     * retry flag, shows the error dialog and returns to the waiting state.
     */
    private fun getSignature(sender: InterestSender) {
        // Throws if the model settings have no HTTP client configured.
        val okHttpClientIf = OsModelSettings.getInstance().okHttpClientIf!!
        AccountSignatureProviderImpl(okHttpClientIf).request { either ->
            either.either(
                fnL = {/* error */
                    retryingSignature = false
                    val data = favoriteListProperty?.data
                    data?.apiError = it
                    changeScreenState(FavoriteListScreenState.DISPLAY_ERROR_DIALOG, data)
                    dispatch(FavoriteListBusinessLogicState.USER_ACTION_WAITING)
                },
                fnR = {/* success */
                    PrefUtils.putOmiaiSignature(getApplication(), it.signature)
                    retrySend(sender)
                }
            )
        }
    }

}
