/*
 * Drives the inquiry screen by routing user actions and business-logic states to private handlers
 * through the keyed maps, each handler passing the next state to dispatch or pushing a screen or
 * transition state. Opening the inquiry form first asks InquiryProvider for account info, then
 * shows the form with a URL built from the returned hashes, or with the unchanged URL on error.
 * Logout shows a progress dialog, calls LoginManager, and on success clears the phone-auth
 * session, the search managers, the global state and the stored takeover code before moving to the
 * top screen.
 */
package com.bellavia.android.matching.ui.inquiry

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.SearchNewMemberManager
import com.bellavia.spmodel.provider.SearchSortInterestsManager
import com.bellavia.spmodel.provider.SearchSortLoginManager
import com.bellavia.spmodel.provider.search.SearchChanceTimeManager
import com.bellavia.spmodel.provider.search.SearchRecommendManager
import com.bellavia.spmodel.providerif.inquiry.InquiryProvider
import entity.inquiry.AccountInfo.AccountInfoEntity

class InquiryViewModel(
    application: Application,
    private val inquiryProvider: InquiryProvider

) : BaseViewModel(application) {

    /**
     * Every InquiryTransitionState value, in enum declaration order.
     */
    val transitionStateList = InquiryTransitionState.values().asList()

    /**
     * Holds a single entry, keyed by the id of the first InquiryScreenState value, which starts at
     * NONE with an empty InquiryData; inquiryProperty reads it back through the same key.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        InquiryScreenState.values().first().id to MutableLiveData(
            InquiryProperty(InquiryScreenState.NONE, InquiryData())
        )
    )

    /**
     * Only BACK_PRESSED has an event tag here; the action advertisement map is empty.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf(
        InquiryAction.BACK_PRESSED to listOf("Inquiry_TapBack")
    )
    override val actionAdvertisementTagMap = mapOf<Action, List<String>>()

    /**
     * Only DISPLAY_INITIAL has an event tag; the screen-state advertisement map is empty.
     */
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf(
        InquiryScreenState.DISPLAY_INITIAL to listOf("Inquiry_Initial")
    )
    override val screenStateAdvertisementTagMap = mapOf<FragmentScreenState, List<String>>()

    /**
     * None of these action handlers does any work itself; each one only dispatches the matching
     * business-logic state.
     */
    override val actionLogicMap = mapOf<Action, (Data?) -> Unit>(
        InquiryAction.INITIALED to ::initialed,
        InquiryAction.INQUIRY_FORM to ::inquiryForm,
        InquiryAction.LOGOUT to ::logout,
        InquiryAction.BACK_PRESSED to ::backPressed
    )

    /**
     * USER_ACTION_WAITING and NONE have no entry here, so they only mark the screen as waiting for
     * input.
     */
    override val businessLogicMap = mapOf<BusinessLogicState, (Data?) -> Unit>(
        InquiryBusinessLogicState.INITIALIZATION to ::initialization,
        InquiryBusinessLogicState.REQUEST_INQUIRY_ACCOUNT_INFO to ::requestInquiryAccountInfo,
        InquiryBusinessLogicState.SUCCESS_INQUIRY_ACCOUNT_INFO to ::successInquiryAccountInfo,
        InquiryBusinessLogicState.FAILURE_INQUIRY_ACCOUNT_INFO to ::failureInquiryAccountInfo,
        InquiryBusinessLogicState.START_LOGOUT_PROCESS to ::startLogoutProcess,
        InquiryBusinessLogicState.SUCCESS_LOGOUT_PROCESS to ::successLogoutProcess,
        InquiryBusinessLogicState.FAILURE_LOGOUT_PROCESS to ::failureLogoutProcess,
        InquiryBusinessLogicState.BACK_SCREEN to ::backScreen
    )

    /**
     * Starts with one entry, keyed by the id of the first InquiryBusinessLogicState value and set
     * to NONE.
     */
    override var businessLogicStateMap = mutableMapOf<String, BusinessLogicState>(
        InquiryBusinessLogicState.values().first().id to InquiryBusinessLogicState.NONE
    )

    private fun backPressed(data: Data?) {
        dispatch(InquiryBusinessLogicState.BACK_SCREEN)
    }

    private fun backScreen(data: Data?) {
        dispatch(InquiryBusinessLogicState.USER_ACTION_WAITING)
        // The state returns to waiting before the finish transition is pushed.
        changeScreenState(InquiryTransitionState.FINISH)
    }

    private fun initialed(data: Data?) {
        dispatch(InquiryBusinessLogicState.INITIALIZATION)
    }

    private fun initialization(data: Data?) {
        dispatch(InquiryBusinessLogicState.USER_ACTION_WAITING)
    }

    private fun inquiryForm(data: Data?) {
        dispatch(InquiryBusinessLogicState.REQUEST_INQUIRY_ACCOUNT_INFO, data)
    }

    private fun requestInquiryAccountInfo(data: Data?) {
        // Any data that is not InquiryData ends the request without a dispatch, so the screen
        // state stays as it was.
        if (data !is InquiryData) {
            return
        }
        // Both callbacks copy the incoming InquiryData, so its inquiryFormUrl is carried through
        // to the success or failure handler.
        inquiryProvider.accountInfo(object : InquiryProvider.AccountInfoResponseListener {
            override fun onResponse(result: AccountInfoEntity) {
                dispatch(
                    InquiryBusinessLogicState.SUCCESS_INQUIRY_ACCOUNT_INFO,
                    data.copy(accountInfoEntity = result)
                )
            }

            override fun onErrorResponse(error: ApiError) {
                dispatch(
                    InquiryBusinessLogicState.FAILURE_INQUIRY_ACCOUNT_INFO,
                    data.copy(apiError = error)
                )
            }
        })
    }

    private fun successInquiryAccountInfo(data: Data?) {
        if (data !is InquiryData) {
            return
        }
        // When accountInfoEntity is null, nothing is dispatched and no screen state changes.
        data.accountInfoEntity?.run {
            // An empty hashedEmail leaves the URL as it is; otherwise, with inquiryFormUrl "F",
            // hashedUserID "u1" and hashedEmail "e1", the result is "F?i=u1&m=e1".
            val inquiryFormUrl = if (hashedEmail.isEmpty()) {
                data.inquiryFormUrl
            } else {
                "${data.inquiryFormUrl}?i=${hashedUserID}&m=${hashedEmail}"
            }
            dispatch(InquiryBusinessLogicState.USER_ACTION_WAITING)
            changeScreenState(
                InquiryScreenState.SHOW_INQUIRY_FORM,
                data.copy(inquiryFormUrl = inquiryFormUrl)
            )
        }
    }

    private fun failureInquiryAccountInfo(data: Data?) {
        dispatch(InquiryBusinessLogicState.USER_ACTION_WAITING)
        // The form is still shown on failure, with the unchanged URL and the apiError attached to
        // the data.
        changeScreenState(InquiryScreenState.SHOW_INQUIRY_FORM, data)
    }

    private fun logout(data: Data?) {
        dispatch(InquiryBusinessLogicState.START_LOGOUT_PROCESS)
    }

    private fun startLogoutProcess(data: Data?) {
        // The dialog is shown before the logout call, and both the success and the failure handler
        // hide it again.
        changeScreenState(InquiryScreenState.SHOW_PROGRESS_DIALOG)

        LoginManager.getInstance().logout(object : LoginManager.ResponseListener {
            override fun onResponse(provider: LoginManager) {
                dispatch(InquiryBusinessLogicState.SUCCESS_LOGOUT_PROCESS)
            }

            override fun onErrorResponse(error: ApiError) {
                dispatch(
                    InquiryBusinessLogicState.FAILURE_LOGOUT_PROCESS,
                    InquiryData(apiError = error)
                )
            }
        })
    }

    private fun successLogoutProcess(data: Data?) {
        // SMS認証セッションの終了
        FirebasePhoneAuthUtil.signOut()

        // api manager のメモリ情報を削除
        SearchSortLoginManager.clear()
        SearchNewMemberManager.clear()
        SearchRecommendManager.clear()
        SearchChanceTimeManager.clear()
        SearchSortInterestsManager.clear()

        // クライアントグローバルの削除
        GlobalState.clear()
        // The takeover code and its expiry date are both stored as null.
        PrefUtils.putTakeoverCode(getApplication<Application>(), null)
        PrefUtils.putTakeoverCodeExpireDate(getApplication<Application>(), null)

        // 完了の処理
        dispatch(InquiryBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(InquiryScreenState.HIDE_PROGRESS_DIALOG)
        changeScreenState(InquiryTransitionState.TRANSITION_TOP_SCREEN)
    }

    private fun failureLogoutProcess(data: Data?) {
        dispatch(InquiryBusinessLogicState.USER_ACTION_WAITING)
        // The progress dialog is hidden before the error dialog is shown with the data that
        // carries the apiError.
        changeScreenState(InquiryScreenState.HIDE_PROGRESS_DIALOG)
        changeScreenState(InquiryScreenState.SHOW_ERROR_DIALOG, data)
    }

    /**
     * The cast is unchecked and gives the current value of the InquiryProperty stored under the
     * first screen-state id.
     */
    @Suppress("UNCHECKED_CAST")
    internal val inquiryProperty: InquiryProperty? get() =
        (propertyMap[InquiryScreenState.values().first().id] as MutableLiveData<InquiryProperty>).value

    companion object {
    }

}
