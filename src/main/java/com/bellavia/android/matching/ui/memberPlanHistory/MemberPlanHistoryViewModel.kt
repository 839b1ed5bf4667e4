/*
 * Drives the member plan history screen: an Initial action requests the charge history, and a back
 * tap leads to a Back transition. Each UI action handler only dispatches a business-logic state,
 * and businessLogicMap pairs that state with the function that does the work. A successful
 * response moves the screen to DisplayChargeHistoryTable with the entity as its data, and both
 * success and error end in UserActionWaiting.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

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
import com.bellavia.spmodel.providerif.historyCharge.HistoryChargeProvider
import entity.charge.history.ChargeHistoryEntity

class MemberPlanHistoryViewModel(application: Application,
                              private val historyChargeProvider: HistoryChargeProvider): BaseViewModel(application) {

    private val transitionStateList: List<TransitionState> = MemberPlanHistoryTransitionState.values().asList()

    /**
     * Holds one Property under the screen-state id that every MemberPlanHistoryScreenState
     * constant shares; it starts as None with empty data.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
            MemberPlanHistoryScreenState.values().first().id to
                    MutableLiveData(MemberPlanHistoryProperty(MemberPlanHistoryScreenState.None, MemberPlanHistoryData()))
    )

    override val actionEventTagMap: Map<Action, List<String>> = mapOf()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    override val actionLogicMap: Map<Action, (Data?) -> Unit> = mapOf(
            MemberPlanHistoryAction.Initial to this::initialed,
            MemberPlanHistoryAction.OnTappedBack to this::backScreen
    )

    override val businessLogicMap: Map<BusinessLogicState, (Data?) -> Unit> = mapOf(
            MemberPlanHistoryBusinessLogicState.Initial to this::onInitial,
            MemberPlanHistoryBusinessLogicState.OnTappedBack to this::onBackScreen
    )

    /**
     * Seeds the business-logic state as None under the id of the enum's first constant.
     */
    override var businessLogicStateMap: Map<String, BusinessLogicState> = mutableMapOf(
            MemberPlanHistoryBusinessLogicState.values().first().id to MemberPlanHistoryBusinessLogicState.None,
    )

    private fun initialed(data: Data?) {
        dispatch(MemberPlanHistoryBusinessLogicState.Initial)
    }

    private fun onInitial(data: Data?) {
        // Asks the global switch whether requests to this charge history path are encrypted, and
        // passes the answer to the provider.
        val isParamMixed = GlobalState.EncryptSwitch.isEncrypted("charge/history/charge")
        historyChargeProvider.request(isParamMixed, object : HistoryChargeProvider.ResponseListener{
            override fun onResponse(historyChargeEntity: ChargeHistoryEntity) {
                // The response becomes the new data, and this state change happens before
                // UserActionWaiting is dispatched.
                changeScreenState(MemberPlanHistoryScreenState.DisplayChargeHistoryTable, MemberPlanHistoryData(historyChargeEntity))
                dispatch(MemberPlanHistoryBusinessLogicState.UserActionWaiting)
            }

            override fun onErrorResponse(apiError: ApiError) {
                // On error the screen keeps its current state and data; only the business-logic
                // state moves on.
                dispatch(MemberPlanHistoryBusinessLogicState.UserActionWaiting)
            }
        })
    }

    private fun backScreen(data: Data?) {
        dispatch(MemberPlanHistoryBusinessLogicState.OnTappedBack)
    }

    private fun onBackScreen(data: Data?) {
        changeScreenState(MemberPlanHistoryTransitionState.Back)
    }
}
