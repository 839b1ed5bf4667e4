/*
 * Drives the auto-renewal stop screen as a chain of business logic states. Each action handler
 * dispatches a state, and businessLogicMap pairs that state with the next handler. Initial leads
 * to a purchase status request, whose result is shown as the Initial screen state. The settings
 * button fetches a customer portal URL from the injected provider. On success the URL is added to
 * the current data and DisplayStripeCustomerPortalBrowser is shown; on failure DisplayErrorDialog
 * is shown with the error. currentData reads the one shared property, so later steps keep earlier
 * results.
 */
package com.bellavia.android.matching.ui.paidStop

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.AccountPurchaseStatusProvider
import com.bellavia.spmodel.providerif.creditStartCustomerPortal.CreditStartCustomerPortalProvider

/**
 * 自動更新停止のViewModel
 */
class PaidStopViewModel(
    application: Application,
    private val creditStartCustomerPortalProvider: CreditStartCustomerPortalProvider
) : BaseViewModel(application) {

    /**
     * All screen states share one id, so this single LiveData carries every state. It starts at
     * None with empty data.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        PaidStopScreenState.values().first().id to
                MutableLiveData(PaidStopProperty(PaidStopScreenState.None, PaidStopData()))
    )

    /**
     * No event or advertisement tags are sent for any action or screen state on this screen.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Each action only dispatches a business logic state; the work happens in the handlers of
     * businessLogicMap.
     */
    override val actionLogicMap: Map<Action, (Data?) -> Unit> = mapOf(
        PaidStopAction.Initial to this::initialed,
        PaidStopAction.OnTappedBack to this::backScreen,
        PaidStopAction.OnTappedPaidStopMethodLink to this::tappedPaidStopMethodLink,
        PaidStopAction.OnTappedPaidStopChangedSetting to this::tappedPaidStopChangedSetting,
    )

    /**
     * None and UserActionWaiting have no handler here. Every chain except BackScreen ends by
     * dispatching UserActionWaiting.
     */
    override val businessLogicMap: Map<BusinessLogicState, (Data?) -> Unit> = mapOf(
        PaidStopBusinessLogicState.Initial to this::onInitial,
        PaidStopBusinessLogicState.BackScreen to this::onBackScreen,
        PaidStopBusinessLogicState.RequestPurchaseStatus to this::requestPurchaseStatus,
        PaidStopBusinessLogicState.PurchaseStatusSuccess to this::purchaseStatusSuccess,
        PaidStopBusinessLogicState.RequestCreditStartCustomerPortal to this::requestCreditStartCustomerPortal,
        PaidStopBusinessLogicState.CreditStartCustomerPortalSuccess to this::creditStartCustomerPortalSuccess,
        PaidStopBusinessLogicState.DisplayInquiryPaidAutoUpdating to this::displayInquiryPaidAutoUpdating,
    )

    /**
     * Starts at None until the Initial action is dispatched.
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        PaidStopBusinessLogicState.values().first().id to PaidStopBusinessLogicState.None,
    )

    /**
     * 現在のデータ
     */
    private val currentData: PaidStopData
        get() = (propertyMap[PaidStopScreenState.values().first().id]?.value as PaidStopProperty?)?.data
            ?: PaidStopData()

    // region - action
    private fun initialed(data: Data?) {
        // Only this action forwards its data to the dispatched state; the other actions drop
        // theirs.
        dispatch(PaidStopBusinessLogicState.Initial, data)
    }

    private fun backScreen(data: Data?) {
        dispatch(PaidStopBusinessLogicState.BackScreen)
    }

    private fun tappedPaidStopMethodLink(data: Data?) {
        // No request is made; the handler only changes the screen state to the inquiry one.
        dispatch(PaidStopBusinessLogicState.DisplayInquiryPaidAutoUpdating)
    }

    private fun tappedPaidStopChangedSetting(data: Data?) {
        // Starts the portal URL request; both the success and the failure path are handled in
        // requestCreditStartCustomerPortal.
        dispatch(PaidStopBusinessLogicState.RequestCreditStartCustomerPortal)
    }
    // endregion

    // region - business logic
    private fun onInitial(data: Data?) {
        // The purchase status is fetched again each time, so the plans shown follow the server.
        dispatch(PaidStopBusinessLogicState.RequestPurchaseStatus)
    }

    /**
     * 課金状態取得リクエスト
     */
    private fun requestPurchaseStatus(data: Data?) {
        // A new provider is built on each call instead of being injected like the portal provider.
        val provider = AccountPurchaseStatusProvider()
        provider.request(object : AccountPurchaseStatusProvider.ResponseListener {
            override fun onResponse(provider: AccountPurchaseStatusProvider) {
                // Wraps the fetched status in a fresh PaidStopData, so its other fields, such as
                // redirectUrl and apiError, start at their defaults.
                dispatch(
                    PaidStopBusinessLogicState.PurchaseStatusSuccess,
                    PaidStopData(purchaseStatusEntity = provider.purchaseStatus)
                )
            }

            // The screen state stays unchanged on error. Only the business logic state returns to
            // waiting.
            override fun onErrorResponse(error: ApiError) {
                dispatch(PaidStopBusinessLogicState.UserActionWaiting)
            }
        })
    }

    private fun purchaseStatusSuccess(data: Data?) {
        // Shows the Initial state with the fetched purchase status, then goes back to waiting for
        // the user.
        changeScreenState(PaidStopScreenState.Initial, data)
        dispatch(PaidStopBusinessLogicState.UserActionWaiting)
    }

    /**
     * クレジット会社決済停止URL取得リクエスト
     */
    private fun requestCreditStartCustomerPortal(data: Data?) {
        // The result's either takes the error branch first and the redirect URL branch second.
        creditStartCustomerPortalProvider.request { result ->
            result.either(
                { error ->
                    changeScreenState(PaidStopScreenState.DisplayErrorDialog, currentData.copy(apiError = error))
                    // Goes back to waiting after the error dialog state is set; no further request
                    // follows.
                    dispatch(PaidStopBusinessLogicState.UserActionWaiting)
                },
                { redirectUrl ->
                    // Keeps the purchase status already shown and adds the URL to open.
                    dispatch(
                        PaidStopBusinessLogicState.CreditStartCustomerPortalSuccess,
                        currentData.copy(redirectUrl = redirectUrl)
                    )
                }
            )
        }
    }

    private fun creditStartCustomerPortalSuccess(data: Data?) {
        // The data already holds the earlier purchase status plus the redirect URL added in
        // requestCreditStartCustomerPortal.
        changeScreenState(PaidStopScreenState.DisplayStripeCustomerPortalBrowser, data)
        dispatch(PaidStopBusinessLogicState.UserActionWaiting)
    }

    private fun displayInquiryPaidAutoUpdating(data: Data?) {
        // Changes only the screen state; no data is passed with it.
        changeScreenState(PaidStopScreenState.DisplayInquiryPaidAutoUpdating)
        dispatch(PaidStopBusinessLogicState.UserActionWaiting)
    }

    /**
     * Unlike the other handlers, this one does not dispatch UserActionWaiting afterwards.
     */
    private fun onBackScreen(data: Data?) {
        // Leaves through a transition state rather than a screen state.
        changeScreenState(PaidStopTransitionState.Back)
    }
    // endregion
}
