/*
 * Drives the top screen by pairing screen states with handlers, analytics event tags and an empty
 * advertisement map, all handed to BaseViewModel through overrides. Each handler ignores its Data
 * argument and calls dispatch with the next state. Registration taps lead to DisplaySelectAuth,
 * and most other displayed or tapped states lead to UserActionWaiting.
 */
package com.bellavia.android.matching.ui.top

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.ui.base1_1.BaseViewModel
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

class TopViewModel(application: Application) : BaseViewModel(application) {

    internal var schemaUri: Uri? = null

    /**
     * Taken from the enum, so it holds every TopTransitionState, which is only TOP.
     */
    override val transitionStateList: List<TopTransitionState> = TopTransitionState.values().asList()

    /**
     * One entry, keyed by the id of the first declared TopScreenState, starting in None with a new
     * TopData.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        TopScreenState.values().first().id to MutableLiveData(
            TopProperty(
                fragmentScreenState = TopScreenState.None,
                data = TopData()
            )
        )
    )

    /**
     * Only these four tap states carry an event tag, one each.
     */
    override val eventTagMap: Map<FragmentScreenState, List<String>> = mapOf(
        TopScreenState.OnTappedRegistration to listOf("Top_TapRegistration"),
        TopScreenState.OnTappedRegistered to listOf("Top_TapRegistered"),
        TopScreenState.OnTappedUserPolicy to listOf("Top_TapUserPolicy"),
        TopScreenState.OnTappedPrivacyStatement to listOf("Top_TapPrivacyStatement")
    )

    override val advertisementTagMap: Map<FragmentScreenState, List<String>> = emptyMap()

    /**
     * Initial and OnTappedRegistration move on to a new display state, and the other seven entries
     * dispatch UserActionWaiting; UserActionWaiting and None have no entry.
     */
    override val businessLogicMap: Map<FragmentScreenState, (data: Data) -> Unit> = mapOf(
        TopScreenState.OnTappedRegistration to ::actionTransitionToRegistration,
        TopScreenState.Initial to ::initial,
        TopScreenState.DisplayUserPolicy to ::toUserWaitingInTop,
        TopScreenState.DisplayErrorDialog to ::toUserWaitingInTop,
        TopScreenState.OnTappedRegistered to ::toUserWaitingInTop,
        TopScreenState.OnTappedUserPolicy to ::toUserWaitingInTop,
        TopScreenState.OnTappedPrivacyStatement to ::toUserWaitingInTop,
        TopScreenState.DisplayRegistration to ::toUserWaitingInTop,
        TopScreenState.DisplaySelectAuth to ::toUserWaitingInTop
        )

    /**
     * Dispatches DisplaySelectAuth first, then sends the StartLink select-content analytics event
     * with the application.
     */
    private fun actionTransitionToRegistration(data: Data) {
        dispatch(TopScreenState.DisplaySelectAuth)
        FirebaseAnalyticsUtils.AnalyticsSelectContent.StartLink.send(getApplication())
    }

    private fun toUserWaitingInTop(data: Data) {
        dispatch(TopScreenState.UserActionWaiting)
    }

    /**
     * Opening the screen shows the user policy first, and the DisplayUserPolicy entry above then
     * leads on to UserActionWaiting.
     */
    private fun initial(data: Data) {
        dispatch(TopScreenState.DisplayUserPolicy)
    }

}
