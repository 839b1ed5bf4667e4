/*
 * Runs plan compare logic in two steps: an action in actionLogicMap dispatches a business logic
 * state, and businessLogicMap maps that state to the handler that does the work. Initial leads to
 * onInitial, which picks the screen state from the logged-in account's sex, and OnTappedBack leads
 * to onBackScreen, which raises the Back transition. Its one property is keyed by the shared
 * screen state id and starts at None with empty PlanCompareData.
 */
package com.bellavia.android.matching.ui.planCompare

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.constant.Sex
import com.bellavia.spmodel.provider.LoginManager

class PlanCompareViewModel(application: Application) : BaseViewModel(application) {
    val transitionStateList: List<TransitionState> =
        PlanCompareTransitionState.values().asList()

    override val propertyMap = mapOf<String, MutableLiveData<out Property>>(
        PlanCompareScreenState.values().first().id
                to MutableLiveData(PlanCompareProperty(PlanCompareScreenState.None, PlanCompareData()))
    )

    /**
     * No event or advertisement tags are set for any action or screen state of this screen.
     */
    override val actionEventTagMap = mapOf<Action, List<String>>()

    override val actionAdvertisementTagMap = mapOf<Action, List<String>>()

    override val screenStateEventTagMap = mapOf<FragmentScreenState, List<String>>()

    override val screenStateAdvertisementTagMap = mapOf<FragmentScreenState, List<String>>()

    override val actionLogicMap = mapOf<Action, (Data?) -> Unit>(
        PlanCompareAction.Initial to ::initialed,
        PlanCompareAction.OnTappedBack to ::backScreen
    )

    override val businessLogicMap = mapOf<BusinessLogicState, (Data?) -> Unit>(
        PlanCompareBusinessLogicState.Initial to ::onInitial,
        PlanCompareBusinessLogicState.OnTappedBack to ::onBackScreen
    )

    /**
     * Starts in None, keyed by the id of the first business logic constant.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> =
        mutableMapOf(PlanCompareBusinessLogicState.values().first().id to PlanCompareBusinessLogicState.None)

    private fun initialed(data: Data?) {
        dispatch(PlanCompareBusinessLogicState.Initial)
    }

    private fun onInitial(data: Data?) {
        val sex = Sex.of(LoginManager.getInstance().accountEntity.summary.sex)
        // Anything Sex.of returns other than MALE shows the female table.
        if (sex == Sex.MALE) {
            changeScreenState(PlanCompareScreenState.MaleInitial)
        } else {
            changeScreenState(PlanCompareScreenState.FemaleInitial)
        }
        // After the screen state is set, the logic moves on to UserActionWaiting.
        dispatch(PlanCompareBusinessLogicState.UserActionWaiting)
    }

    private fun backScreen(data: Data?) {
        dispatch(PlanCompareBusinessLogicState.OnTappedBack)
    }

    private fun onBackScreen(data: Data?) {
        changeScreenState(PlanCompareTransitionState.Back)
    }
}
