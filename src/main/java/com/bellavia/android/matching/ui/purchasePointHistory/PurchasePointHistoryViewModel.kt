/*
 * Drives the purchase point history screen by mapping user actions to business-logic states and
 * each state to a handler. The Initial action reaches onInitial, which builds one
 * PurchasePointHistoryData and passes that same instance first to calculateRemainingPoints and
 * then to getHistoryPoint. The first fills remaining-point fields from the logged-in account's
 * wallet and shows them. The second requests the history from HistoryPointProvider and, on
 * success, shows a copy that carries it. The calculation, success and failure handlers then
 * dispatch UserActionWaiting, and a back tap ends in the Back transition.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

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
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.providerif.historyPoint.HistoryPointProvider

import entity.charge.history.PointHistoryEntity

import kotlin.reflect.KFunction

class PurchasePointHistoryViewModel(
    application: Application,
    private val historyPointProvider: HistoryPointProvider
) : BaseViewModel(application) {

    private val transitionStateList: List<TransitionState> =
        PurchasePointHistoryTransitionState.values().asList()

    /**
     * Holds a single screen property keyed by the id of the first declared screen state, starting
     * at None with an empty data object.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        PurchasePointHistoryScreenState.values().first().id to MutableLiveData(
            PurchasePointHistoryProperty(
                PurchasePointHistoryScreenState.None,
                PurchasePointHistoryData()
            )
        )
    )

    /**
     * These four tag maps are empty, so no action or screen state carries event or advertisement
     * tags.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf()

    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()

    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Each of the two handled actions only dispatches its business-logic state, so the real work
     * runs through businessLogicMap.
     */
    override val actionLogicMap: Map<Action, (Data?) -> Unit> = mapOf(
        PurchasePointHistoryAction.Initial to ::initialed,
        PurchasePointHistoryAction.OnTappedBack to ::backScreen
    )

    /**
     * Handlers are kept as KFunction references here and cast below to the function type the base
     * class expects.
     */
    private val businessLogicFunctionMap: Map<BusinessLogicState, KFunction<Unit>> = mapOf(
        PurchasePointHistoryBusinessLogicState.Initial to ::onInitial,
        PurchasePointHistoryBusinessLogicState.CalculateRemainingPoints to ::calculateRemainingPoints,
        PurchasePointHistoryBusinessLogicState.GetHistoryPoint to ::getHistoryPoint,
        PurchasePointHistoryBusinessLogicState.SuccessGetHistoryPoint to ::successGetHistoryPoint,
        PurchasePointHistoryBusinessLogicState.FailureGetHistoryPoint to ::failureGetHistoryPoint,
        PurchasePointHistoryBusinessLogicState.OnTappedBack to ::onBackScreen
    )

    // Every entry is a one-argument (Data?) -> Unit reference
    @Suppress("UNCHECKED_CAST")
    override val businessLogicMap: Map<BusinessLogicState, (Data?) -> Unit> =
        businessLogicFunctionMap as Map<BusinessLogicState, (Data?) -> Unit>

    /**
     * Starts with None under the id of the first declared business-logic state.
     */
    override val businessLogicStateMap: Map<String, BusinessLogicState> = mutableMapOf(
        PurchasePointHistoryBusinessLogicState.values().first().id to PurchasePointHistoryBusinessLogicState.None
    )

    // region - logic functions
    internal fun initialed(data: Data?) {
        dispatch(PurchasePointHistoryBusinessLogicState.Initial)
    }

    internal fun onInitial(data: Data?) {
        // Both dispatches share this instance, so fields set by the remaining-points step stay on
        // the object the history response later copies.
        val purchasePointHistoryData = PurchasePointHistoryData()
        dispatch(PurchasePointHistoryBusinessLogicState.CalculateRemainingPoints, purchasePointHistoryData)
        dispatch(PurchasePointHistoryBusinessLogicState.GetHistoryPoint, purchasePointHistoryData)
    }

    internal fun calculateRemainingPoints(data: Data?) {
        val wallet = LoginManager.getInstance().accountEntity.summary.wallet
        data.apply {
            // Throws if data is null or not PurchasePointHistoryData.
            this as PurchasePointHistoryData
            // Total is Apple plus non-Apple points, e.g. 300 + 200 gives 500; free and usable
            // points are copied as they are.
            remainingPointsAll = wallet.pointsApple + wallet.pointsNonApple
            remainingPointsApple = wallet.pointsApple
            remainingPointsFree = wallet.pointsFree
            remainingPointsUsable = wallet.pointsUsable
            changeScreenState(
                PurchasePointHistoryScreenState.DisplayRemainingPointItems,
                this
            )
        }
        dispatch(PurchasePointHistoryBusinessLogicState.UserActionWaiting)
    }

    internal fun getHistoryPoint(data: Data?) {
        // The encryption flag is looked up by endpoint path and sent with the request.
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("charge/history/point")
        historyPointProvider.request(isEncrypted, object : HistoryPointProvider.ResponseListener {
            override fun onResponse(pointHistoryEntity: PointHistoryEntity) {
                // The copy is made at response time, so it keeps any remaining-point fields
                // already set on the shared instance and leaves that instance unchanged.
                dispatch(
                    PurchasePointHistoryBusinessLogicState.SuccessGetHistoryPoint,
                    (data as PurchasePointHistoryData).copy(pointHistory = pointHistoryEntity)
                )
            }

            override fun onErrorResponse(apiError: ApiError) {
                // The failure handler only returns to waiting, so no new screen state is shown.
                dispatch(PurchasePointHistoryBusinessLogicState.FailureGetHistoryPoint, data)
            }
        })
    }

    internal fun successGetHistoryPoint(data: Data?) {
        changeScreenState(
            PurchasePointHistoryScreenState.DisplayPurchasePointHistory,
            data
        )
        dispatch(PurchasePointHistoryBusinessLogicState.UserActionWaiting)
    }

    internal fun failureGetHistoryPoint(data: Data?) {
        dispatch(PurchasePointHistoryBusinessLogicState.UserActionWaiting)
    }

    internal fun backScreen(data: Data?) {
        dispatch(PurchasePointHistoryBusinessLogicState.OnTappedBack)
    }

    internal fun onBackScreen(data: Data?) {
        // Passes a transition state with no data, unlike the display steps, which pass a screen
        // state and data.
        changeScreenState(PurchasePointHistoryTransitionState.Back)
    }
}
