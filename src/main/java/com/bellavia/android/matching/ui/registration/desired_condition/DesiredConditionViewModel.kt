/*
 * Runs the desired-condition registration screen as a two-stage state machine. actionLogicMap
 * sends each UI action to a small handler that dispatches a business-logic state, and
 * businessLogicMap sends that state to a method that either updates the screen state or calls the
 * provider. Each screen-updating method calls changeScreenState and then dispatches
 * USER_ACTION_WAITING, which has no entry in businessLogicMap. Registration is asynchronous: its
 * callback dispatches REGISTER_SUCCESS or REGISTER_FAILED, and those states move the screen to
 * START_TUTORIAL or REGISTER_FAILED.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.providerif.registration.desired_condition.DesiredConditionProvider

class DesiredConditionViewModel(
    application: Application,
    private val desiredConditionProvider : DesiredConditionProvider
) : BaseViewModel(application) {
    private val transitionStateList: List<TransitionState> = DesiredConditionTransitionState.values().asList()
    /**
     * Holds a single entry, keyed by the id of the first business-logic state constant, and it
     * starts at NONE.
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(DesiredConditionBusinessLogicState.values().first().id to DesiredConditionBusinessLogicState.NONE)
    override val businessLogicMap: Map<BusinessLogicState, ((data: Data?) -> Unit)> = mapOf(
        DesiredConditionBusinessLogicState.INITIALED to this::initialize,
        DesiredConditionBusinessLogicState.SHOW_AGE_SELECT_DIALOG to this::showAgeSelectDialog,
        DesiredConditionBusinessLogicState.SHOW_RESIDENCE_SELECT_DIALOG to this::showResidenceSelectDialog,
        DesiredConditionBusinessLogicState.REGISTER to this::register,
        DesiredConditionBusinessLogicState.REGISTER_SUCCESS to this::successRegister,
        DesiredConditionBusinessLogicState.REGISTER_FAILED to this::failedRegister
    )
    override val actionLogicMap: Map<Action, ((data: Data?) -> Unit)> = mapOf(
        DesiredConditionAction.INITIALED to this::initialed,
        DesiredConditionAction.ON_TAP_AGE to this::agePressed,
        DesiredConditionAction.ON_TAP_RESIDENCE to this::residencePressed,
        DesiredConditionAction.ON_TAP_START to this::startPressed
    )
    /**
     * All four tag maps are empty, so no action or screen state here carries event or
     * advertisement tags.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    /**
     * Holds one LiveData, keyed by the id of the first screen-state constant, which starts at
     * screen state NONE with a default DesiredConditionData.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        DesiredConditionScreenState.values().first().id to MutableLiveData(
            DesiredConditionProperty(
                DesiredConditionScreenState.NONE, DesiredConditionData()
            )
        )
    )

    /**
     * The action handlers only translate a tap into its business-logic state and pass the payload
     * through unchanged.
     */
    internal fun initialed(data: Data?) {
        dispatch(DesiredConditionBusinessLogicState.INITIALED, data)
    }

    internal fun agePressed(data: Data?) {
        dispatch(DesiredConditionBusinessLogicState.SHOW_AGE_SELECT_DIALOG, data)
    }

    internal fun residencePressed(data: Data?) {
        dispatch(DesiredConditionBusinessLogicState.SHOW_RESIDENCE_SELECT_DIALOG, data)
    }

    internal fun startPressed(data: Data?) {
        dispatch(DesiredConditionBusinessLogicState.REGISTER, data)
    }

    /**
     * The incoming data goes to the screen state as is, so the observer receives whatever the
     * action carried.
     */
    internal fun initialize(data: Data?) {
        changeScreenState(DesiredConditionScreenState.INITIALED, data)
        dispatch(DesiredConditionBusinessLogicState.USER_ACTION_WAITING)
    }

    internal fun showAgeSelectDialog(data: Data?) {
        changeScreenState(DesiredConditionScreenState.SHOW_AGE_SELECT_DIALOG, data)
        dispatch(DesiredConditionBusinessLogicState.USER_ACTION_WAITING)
    }

    internal fun showResidenceSelectDialog(data: Data?) {
        changeScreenState(DesiredConditionScreenState.SHOW_RESIDENCE_SELECT_DIALOG, data)
        dispatch(DesiredConditionBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * If data is not a DesiredConditionData, nothing is requested and no state is dispatched. Both
     * ages must be non-null, or the !! calls throw before any request is sent.
     */
    internal fun register(data: Data?) {
        (data as? DesiredConditionData)?.also { conditionData ->
            val minAge = conditionData.ageMin!!
            val maxAge = conditionData.ageMax!!
            // Send the smaller age as the lower bound
            val baseAges = if (minAge > maxAge) maxAge to minAge else minAge to maxAge
            // Example: ageMin 40 and ageMax 25 become a request with a lower bound of 25 and an
            // upper bound of 40. Residences are passed through unchanged.
            val request = DesiredConditionProvider.Request(baseAges.first, baseAges.second, conditionData.residences)

            desiredConditionProvider.request(request) {
                // The failure branch forwards a copy of the data with apiError set, so
                // failedRegister can show the error. The success branch forwards the original
                // data.
                it.either({ failure ->
                    dispatch(DesiredConditionBusinessLogicState.REGISTER_FAILED, conditionData.copy(apiError = failure))
                }, {
                    dispatch(DesiredConditionBusinessLogicState.REGISTER_SUCCESS, data)
                })
            }
        }
    }

    /**
     * Moves the screen to START_TUTORIAL only after the provider reports success.
     */
    internal fun successRegister(data: Data?) {
        changeScreenState(DesiredConditionScreenState.START_TUTORIAL, data)
        dispatch(DesiredConditionBusinessLogicState.USER_ACTION_WAITING)
    }

    internal fun failedRegister(data: Data?) {
        changeScreenState(DesiredConditionScreenState.REGISTER_FAILED, data)
        dispatch(DesiredConditionBusinessLogicState.USER_ACTION_WAITING)
    }
}
