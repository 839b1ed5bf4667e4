/*
 * Routes user actions on the Facebook friend update screen in two steps. First, actionLogicMap
 * sends each Action to a handler that does nothing but dispatch a business logic state. Then
 * businessLogicMap sends that state to the handler that does the work: it either requests a Back
 * transition or calls the provider. The provider's listener switches the screen to a completion or
 * failure dialog. Initial and both provider callbacks end by dispatching UserActionWaiting, which
 * has no entry in businessLogicMap. Screen data lives in one LiveData in propertyMap and is read
 * back through getFacebookUpdateFriendInfoProperty.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import android.app.Application

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.facebookUpdateFriend.FacebookUpdateFriendProvider

class FacebookUpdateFriendInfoViewModel(
    application: Application,
    private val facebookUpdateFriendProvider: FacebookUpdateFriendProvider
): BaseViewModel(application) {

    /**
     * Exposes every transition this view model can request, which here is only Back.
     */
    val transitionStateList: List<TransitionState> = FacebookUpdateFriendInfoTransitionState.values().asList()

    /**
     * Holds a single entry keyed by the id of the first screen state value, which is the same key
     * the getter below uses, so the two must change together. The screen starts in None with
     * default data.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        FacebookUpdateFriendInfoScreenState.values().first().id to
                MutableLiveData<FacebookUpdateFriendInfoProperty>(
                    FacebookUpdateFriendInfoProperty(
                        fragmentScreenState = FacebookUpdateFriendInfoScreenState.None,
                        data = FacebookUpdateFriendInfoData()
                    )
                )
    )

    /**
     * No action or screen state here carries event or advertisement tags, so all four tag maps
     * stay empty.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf(
    )

    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf(
    )

    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf(
    )

    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf(
    )

    /**
     * Each handler here only dispatches the matching business logic state, so the real work
     * happens in the businessLogicMap handlers.
     */
    override val actionLogicMap: Map<Action, (data: Data) -> Unit> = mapOf(
        FacebookUpdateFriendInfoAction.Initial to this::initialed,
        FacebookUpdateFriendInfoAction.OnTappedBack to this::backScreen,
        FacebookUpdateFriendInfoAction.OnTappedFacebookUpdateFriendInfo to this::tappedFacebookUpdateFriendInfo,
    )

    override val businessLogicMap: Map<BusinessLogicState, (data: Data) -> Unit> = mapOf(
        FacebookUpdateFriendInfoBusinessLogicState.Initial to this::onInitial,
        FacebookUpdateFriendInfoBusinessLogicState.BackScreen to this::onBackScreen,
        FacebookUpdateFriendInfoBusinessLogicState.StartFacebookUpdateFriendInfo to this::startFacebookUpdateFriendInfo,
    )

    /**
     * Seeds the business logic state slot with None, keyed like propertyMap by the first enum
     * value's id.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        FacebookUpdateFriendInfoBusinessLogicState.values().first().id to FacebookUpdateFriendInfoBusinessLogicState.None
    )

    /**
     * The unchecked cast holds only while propertyMap stores a FacebookUpdateFriendInfoProperty
     * under this key. The LiveData value is nullable, so callers must handle null.
     */
    @Suppress("UNCHECKED_CAST")
    @MainThread
    internal fun getFacebookUpdateFriendInfoProperty(): FacebookUpdateFriendInfoProperty? = (propertyMap[FacebookUpdateFriendInfoScreenState.values().first().id] as MutableLiveData<FacebookUpdateFriendInfoProperty>).value

    @MainThread
    private fun initialed(data: Data?) {
        dispatch(FacebookUpdateFriendInfoBusinessLogicState.Initial)
    }

    @MainThread
    private fun onInitial(data: Data?) {
        dispatch(FacebookUpdateFriendInfoBusinessLogicState.UserActionWaiting)
    }

    @MainThread
    private fun backScreen(data: Data?) {
        dispatch(FacebookUpdateFriendInfoBusinessLogicState.BackScreen)
    }

    @MainThread
    private fun onBackScreen(data: Data?) {
        changeScreenState(FacebookUpdateFriendInfoTransitionState.Back)
    }

    @MainThread
    private fun tappedFacebookUpdateFriendInfo(data: Data?) {
        dispatch(FacebookUpdateFriendInfoBusinessLogicState.StartFacebookUpdateFriendInfo)
    }

    @MainThread
    private fun startFacebookUpdateFriendInfo(data: Data?) {
        // The result arrives through the listener. On success the payload is Unit, so only the
        // screen state changes.
        facebookUpdateFriendProvider.request(
            listener = object : FacebookUpdateFriendProvider.ResponseListener {
                override fun onResponse(result: Unit) {
                    changeScreenState(FacebookUpdateFriendInfoScreenState.DisplayFacebookUpdateFriendCompleteDialog)
                    dispatch(FacebookUpdateFriendInfoBusinessLogicState.UserActionWaiting)
                }

                override fun onErrorResponse(error: ApiError) {
                    // Copies the current data with the error attached so the failure dialog can
                    // show it. If the property is null, data is null and is passed on as is.
                    val property = getFacebookUpdateFriendInfoProperty()
                    val data = property?.data?.copy(
                        facebookUpdateFriendError = error
                    )
                    changeScreenState(FacebookUpdateFriendInfoScreenState.DisplayFacebookUpdateFriendFailureDialog, data)
                    dispatch(FacebookUpdateFriendInfoBusinessLogicState.UserActionWaiting)
                }
            }
        )
    }
}
