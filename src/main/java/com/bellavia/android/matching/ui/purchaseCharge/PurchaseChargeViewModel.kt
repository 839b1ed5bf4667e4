/*
 * Runs the subscription purchase screen as a chain of steps, where each step dispatches the next
 * business state and the handler for that state is looked up in businessLogicMap. On start it
 * checks the member grade, loads the plans from the server, sets up and connects the billing
 * model, and fetches Play product details before it picks a screen state. A purchase tap checks
 * identity and existing purchases, then starts the Play billing flow; the result comes back
 * through the listener in setUpData and is sent to the server with the signed purchase JSON. Each
 * step passes a PurchaseChargeData copy along the chain, while propertyMap holds the data the
 * screen shows, and purchaseRetryCount tracks server retries. Setup must run before connect, and
 * connect must succeed before the product details are fetched.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.gson.Gson
import com.bellavia.android.matching.analysis.AppsFlyerUtils
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.purchase.PurchaseUtils
import com.bellavia.android.matching.purchase.PurchasedStringData
import com.bellavia.android.matching.thirdParty.billing.BillingCallback
import com.bellavia.android.matching.thirdParty.billing.BillingError
import com.bellavia.android.matching.thirdParty.billing.BillingModel
import com.bellavia.android.matching.thirdParty.billing.ConnectData
import com.bellavia.android.matching.thirdParty.billing.ConnectType
import com.bellavia.android.matching.thirdParty.billing.DisconnectData
import com.bellavia.android.matching.thirdParty.billing.GooglePlayBillingModel
import com.bellavia.android.matching.thirdParty.billing.PurchaseData
import com.bellavia.android.matching.thirdParty.billing.PurchasedDataForGooglePlayPaymentFinish
import com.bellavia.android.matching.thirdParty.billing.SetUpData
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.RewardUtils
import com.bellavia.android.matching.util.TimeUtils
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.purchase.SubscriptionsEntity
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.providerif.google.PurchaseChargeProvider
import com.bellavia.spmodel.providerif.purchaseSubscriptions.PurchaseSubscriptionsProvider
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider
import com.bellavia.spmodel.serverexception.GooglePlayPaymentExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.bellavia.spmodel.util.ThreadTaskQueue
import com.omiai_jp.R
import entity.constant.Grade
import entity.constant.IdentificationState
import entity.constant.IdentificationStatus

/**
 * The billing model is called through setup, connect, purchase and disconnect for any
 * implementation, but product fetching and owned-purchase queries only run when it is a
 * GooglePlayBillingModel. The activity is used for logging, for date text in purchase times, for
 * billing purchase data and for finishing checks.
 */
class PurchaseChargeViewModel(
    internal val activity: Activity,
    private val purchaseSubscriptionsProvider: PurchaseSubscriptionsProvider,
    private val rewardURLProvider: RewardURLProvider,
    private val purchaseChargeProvider: PurchaseChargeProvider,
    private val billingModel: BillingModel
) : BaseViewModel(activity.application) {

    /**
     * Holds every PurchaseChargeTransitionState value in declaration order; onBackScreen switches
     * to the Back value from this set.
     */
    val transitionStateList: List<TransitionState>
            = PurchaseChargeTransitionState.values().asList()

    /**
     * Holds a single entry, keyed by the id of the first PurchaseChargeScreenState value, that
     * starts as screen state None with an empty PurchaseChargeData. getPurchaseChargeProperty
     * reads it back with the same key and cast, so the key and the property type must stay in step
     * with that reader.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        PurchaseChargeScreenState.values().first().id to MutableLiveData(
            PurchaseChargeProperty(
                PurchaseChargeScreenState.None,
                PurchaseChargeData()
            )
        )
    )

    /**
     * No actions carry event tags on this screen.
     */
    override val actionEventTagMap = mapOf<Action, List<String>>(
    )
    /**
     * These three maps are empty as well, so no action or screen state here has advertisement or
     * event tags attached.
     */
    override val actionAdvertisementTagMap = mapOf<Action, List<String>>()
    override val screenStateEventTagMap = mapOf<FragmentScreenState, List<String>>()
    override val screenStateAdvertisementTagMap= mapOf<FragmentScreenState, List<String>>()

    /**
     * Maps each UI action to its handler. Most handlers only dispatch a business state, so the
     * real work runs through businessLogicMap; the rest dispatch a waiting state and change the
     * screen state directly.
     */
    override val actionLogicMap: Map<Action, (Data?) -> Unit> = mapOf(
        PurchaseChargeAction.Initial to this::initialed,
        PurchaseChargeAction.OnTappedBack to this::backScreen,
        PurchaseChargeAction.OnTappedPurchasePurchaseCharge to this::tappedPurchasePurchaseCharge,
        PurchaseChargeAction.OnTappedHowToPurchaseCharge to this::tappedHowToPurchaseCharge,
        PurchaseChargeAction.OnTappedRewardAdvertisingBanner to this::tappedRewardAdvertisingBanner,
        PurchaseChargeAction.OnTappedLotteryBanner to this::tappedLotteryBanner,
        PurchaseChargeAction.OnTappedPlanComparison to this::tappedPlanComparison,
        PurchaseChargeAction.OnTappedUserPolicy to this::tappedUserPolicy,
        PurchaseChargeAction.OnTappedSpecifiedCommercial to this::tappedSpecifiedCommercial,
        PurchaseChargeAction.OnTappedHowToExpirationCharge to this::tappedHowToExpirationCharge,
        PurchaseChargeAction.OnTappedButtonNeedConsume to this::tappedButtonNeedConsume,
        PurchaseChargeAction.OnTappedButtonComplete to this::tappedButtonComplete,
        PurchaseChargeAction.Finish to this::finish,
    )

    /**
     * Maps business states to their step methods. UserActionWaiting has no entry here, so
     * dispatching it ends the current chain until a listener or a new action dispatches again.
     */
    override val businessLogicMap: Map<BusinessLogicState, (Data?) -> Unit> = mapOf(
        PurchaseChargeBusinessLogicState.OnTappedBack to this::onBackScreen,
        PurchaseChargeBusinessLogicState.CheckMemberStatus to this::checkMemberStatus,
        PurchaseChargeBusinessLogicState.GetPurchaseSubscription to this::getPurchaseSubscription,
        PurchaseChargeBusinessLogicState.SuccessRequestPurchaseProducts to this::successRequestPurchaseProducts,
        PurchaseChargeBusinessLogicState.FailureRequestPurchaseProducts to this::failureRequestPurchaseProducts,
        PurchaseChargeBusinessLogicState.GetDisplayBanner to this::getDisplayBanner,
        PurchaseChargeBusinessLogicState.SetupGooglePlay to this::setupGooglePlay,
        PurchaseChargeBusinessLogicState.ConnectToGooglePlay to this::connectToGooglePlay,
        PurchaseChargeBusinessLogicState.SuccessGoogleConnect to this::successGoogleConnect,
        PurchaseChargeBusinessLogicState.FailureGoogleConnect to this::failureGoogleConnect,
        PurchaseChargeBusinessLogicState.FetchProductListFromGooglePlay to this::fetchProductDetailListFromGooglePlay,
        PurchaseChargeBusinessLogicState.SuccessFetchProductListFromGooglePlay to this::successFetchProductListFromGooglePlay,
        PurchaseChargeBusinessLogicState.FailureFetchProductListFromGooglePlay to this::failureFetchProductListFromGooglePlay,
        PurchaseChargeBusinessLogicState.OnTappedPurchaseChargeNeedIdentityVerification to this::onTappedPurchaseChargeNeedIdentityVerification,
        PurchaseChargeBusinessLogicState.CheckCanPurchasePurchaseCharge to this::checkCanPurchasePurchaseCharge,
        PurchaseChargeBusinessLogicState.RequestPurchaseGoogle to this::requestPurchaseGoogle,
        PurchaseChargeBusinessLogicState.SuccessPurchaseGoogle to this::successPurchaseGoogle,
        PurchaseChargeBusinessLogicState.RequestPurchaseOmiai to this::requestPurchaseOmiai,
        PurchaseChargeBusinessLogicState.SuccessPurchaseOmiai to this::successPurchaseOmiai,
        PurchaseChargeBusinessLogicState.FailurePurchaseOmiai to this::failurePurchaseOmiai,
        PurchaseChargeBusinessLogicState.RequestPurchaseOmiai to this::requestPurchaseOmiai,
        PurchaseChargeBusinessLogicState.SuccessPurchaseOmiai to this::successPurchaseOmiai,
        PurchaseChargeBusinessLogicState.FailurePurchaseOmiai to this::failurePurchaseOmiai,
        PurchaseChargeBusinessLogicState.RequestLogPurchaseOmiai to this::requestLogPurchaseOmiai,
        PurchaseChargeBusinessLogicState.RequestRefreshAccountEntity to this::requestRefreshAccountEntity,
        PurchaseChargeBusinessLogicState.TransitionToAccountStatus to this::transitionToAccountStatus,
        PurchaseChargeBusinessLogicState.DisconnectToGooglePlay to this::disconnectToGooglePlay,

    )
    /**
     * Starts the screen's business state at None, stored under the id of the first
     * PurchaseChargeBusinessLogicState value.
     */
    override var businessLogicStateMap: Map<String, BusinessLogicState> = mutableMapOf(
        PurchaseChargeBusinessLogicState.values().first().id to PurchaseChargeBusinessLogicState.None
    )



    /**
     * Counts consecutive server retries in failurePurchaseOmiai. Ten retries are allowed before
     * the restore dialog appears. Only that limit branch resets it to 0, and the value lives as
     * long as this view model.
     */
    private var purchaseRetryCount = 0



    /**
     * Passed to billingModel.setup in setupGooglePlay. The outcome of the Play purchase flow
     * started by requestPurchaseGoogle arrives here rather than as a return value, so this
     * listener is where the purchase chain resumes. Each response code is logged and then either
     * continues the chain or shows a dialog.
     */
    private val setUpData =   SetUpData(activity, PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            //OK
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodOnPurchasesUpdated,
                R.string.AppLogParamResponseCode, billingResult.responseCode,
                R.string.AppLogCommentPurchaseOmiaiServer
            )
            // Only this branch continues the purchase; the other codes end at UserActionWaiting.
            val billingBusinessLogicState = PurchaseChargeBusinessLogicState.SuccessPurchaseGoogle
            // Stays null when there is no property or property data. successPurchaseGoogle then
            // logs a parameter error and stops.
            var data: Data? = null
            getPurchaseChargeProperty()?.let {
                // Copies the screen's current data, which already holds chooseProductId and
                // productDetailsList from earlier steps, and adds the purchases Play returned so
                // the next step can match them to the chosen product.
                data = it.data?.copy(
                    purchases = purchases
                )
            }

            // Continues at successPurchaseGoogle.
            dispatch(
                businessLogicState = billingBusinessLogicState,
                data = data,
            )
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // ユーザによるキャンセル処理
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodOnPurchasesUpdated,
                R.string.AppLogParamResponseCode, billingResult.responseCode,
                R.string.AppLogCommentCancel
            )
            // A user cancel only returns to waiting. No dialog is shown, so the screen stays as it
            // was.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            // A lost billing connection is logged and handled like a cancel, with no dialog.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodOnPurchasesUpdated,
                R.string.AppLogParamResponseCode, billingResult.responseCode,
                R.string.AppLogDisconnected
            )
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The user already owns this subscription according to Play.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodOnPurchasesUpdated,
                R.string.AppLogParamResponseCode, billingResult.responseCode,
                R.string.AppLogCommentPurchased
            )
            // The dialog is set before the state returns to waiting, the same order the error
            // branch below uses.
            changeScreenState(PurchaseChargeScreenState.ShowAlreadyOwnDialog)
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        } else {
            // その他のエラー
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodOnPurchasesUpdated,
                R.string.AppLogParamResponseCode, billingResult.responseCode,
                R.string.AppLogCommentErrorOther
            )
            // Any other code, including OK with a null purchase list, ends at the failed-purchase
            // dialog.
            changeScreenState(PurchaseChargeScreenState.ShowPurchaseFailedErrorDialog)
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        }
    })

    /**
     * Adapts the billing model's getPurchases callback to PurchaseChargeCallback. It fills the
     * list created by getPurchasedStringDataList and hands that same list to the caller.
     */
    private class PurchasedDataBillingCallback(
        private val callback: PurchaseChargeCallback,
        private val purchasedStringList: MutableList<PurchasedStringData>,
        private val model: PurchaseChargeViewModel,
    ): BillingCallback{
        // Converts each returned Purchase into a PurchasedStringData, then calls back exactly
        // once.
        override fun onComplete(obj: Any?) {
            // An unchecked cast of the billing result. A null result adds nothing, and the
            // callback still receives the empty list.
            val purchaseList = obj as MutableList<Purchase>?
            if (purchaseList != null) {
                // For example, two owned purchases give two entries in the same order, each
                // holding its own JSON, signature and acknowledged flag.
                for (purchase in purchaseList) {
                    // purchaseTime becomes the raw millisecond value, a space, then the text from
                    // TimeUtils.getConvertedPurchaseDateViaString. The data below does not carry it.
                    val purchaseTime = purchase.purchaseTime.toString() +
                            " " +
                            TimeUtils.getConvertedPurchaseDateViaString(purchase.purchaseTime,model.  activity)
                    // isSubscription is set to true for every entry because
                    // getPurchasedStringDataList queries only the SUBS product type.
                    val purchasedData = PurchasedStringData().apply {
                        // The raw purchase JSON and its signature are copied so PurchaseUtils can
                        // inspect them.
                        purchasedDataStr = purchase.originalJson
                        signatureStr = purchase.signature
                        isSubscription = true
                        // Copies the acknowledged flag, which PurchaseUtils reads together with
                        // the JSON.
                        isAcknowledged = purchase.isAcknowledged
                    }
                    // Adds each entry to the list shared with the caller.
                    purchasedStringList.add(purchasedData)
                }
            }
            // Runs even when the result was null, so the caller is never left waiting on a
            // successful query.
            callback.onGetPurchasedDataList(purchasedStringList)
        }

        // On a billing error the caller still gets a callback, with the list as it stands, which
        // is empty because nothing was added.
        override fun onError(billingError: BillingError) {
            // The caller cannot tell this from a query that found no purchases.
            callback.onGetPurchasedDataList(purchasedStringList)
        }
    }


    companion object {}

    /**
     * 画面の初期表示処理
     */
    private fun initialed(data: Data?) {
        //処理分岐
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.CheckMemberStatus
        )
    }
    /**
     * 戻るタップ処理
     */
    private fun backScreen(data: Data?) {
        // The actual navigation happens in onBackScreen once this state is handled.
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.OnTappedBack
        )
    }

    /**
     * Switches to the Back transition state; the data argument is not used.
     */
    private fun onBackScreen(data: Data?) {
        changeScreenState(PurchaseChargeTransitionState.Back)
    }


    /**
     * PurchaseChargeProperty
     */
    internal fun getPurchaseChargeProperty(): PurchaseChargeProperty? =
        (propertyMap[PurchaseChargeScreenState.values().first()
            .id] as MutableLiveData<PurchaseChargeProperty>).value

    /**
     * First step after Initial. Only accounts whose grade is MALE_FREE go on to load plans. Any
     * other grade gets the member dialog, and the chain stops there.
     */
    internal fun checkMemberStatus(data: Data?) {
        //お客様が無料会員でない場合、購入できないダイアログ表示
        if (LoginManager.getInstance().accountEntity.summary.grade
            != Grade.MALE_FREE) {
            // The grade is read from the account entity LoginManager holds at that moment; nothing
            // is refreshed first.
            changeScreenState(PurchaseChargeScreenState.OnDisplayPurchaseChargeMember)
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }
        // A free account goes on to load the plans from the server.
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.GetPurchaseSubscription
        )
    }

    /**
     * Sends the plan request and returns at once. The listener later dispatches a success or a
     * failure state carrying a copy of the current screen data.
     */
    internal fun getPurchaseSubscription(data: Data?) {
        purchaseSubscriptionsProvider.request(object :
            PurchaseSubscriptionsProvider.ResponseListener {
            override fun onResponse(subscriptionsEntity: SubscriptionsEntity) {
                // If there is no property or property data, data stays null and
                // successRequestPurchaseProducts stops at waiting.
                var data: Data? = null
                getPurchaseChargeProperty()?.let {
                    // On success the entity is stored and any earlier apiError is cleared. The
                    // error path below does the opposite: entity null, error set.
                    data = it.data?.copy(
                        subscriptionsEntity = subscriptionsEntity,
                        apiError = null,
                    )
                }
                // Continues at successRequestPurchaseProducts.
                dispatch(
                    businessLogicState = PurchaseChargeBusinessLogicState.SuccessRequestPurchaseProducts,
                    data = data
                )
            }

            // Failure path. The error is carried forward so the dialog can show it.
            override fun onErrorResponse(error: ApiError) {
                var data: Data? = null
                getPurchaseChargeProperty()?.let {
                    // The entity is cleared so no stale plans stay in the data with the new error.
                    data = it.data?.copy(
                        subscriptionsEntity = null,
                        apiError = error,
                    )
                }
                // Continues at failureRequestPurchaseProducts.
                dispatch(
                    businessLogicState = PurchaseChargeBusinessLogicState.FailureRequestPurchaseProducts,
                    data = data
                )
            }
        })
        // Runs right after the request is sent, before any response arrives, so the chain idles
        // until the listener dispatches again.
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
    }

    /**
     * Stops without a dialog when there is no data or the server list of subscriptions is null or
     * empty; the screen then stays in its current state.
     */
    internal fun successRequestPurchaseProducts(data: Data?) {
        // A null or non-PurchaseChargeData argument ends the chain here.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }
        // For example, an entity whose subscription list is empty stops here, and Play is never
        // set up.
        if (purchaseChargeData.subscriptionsEntity?.subscription.isNullOrEmpty()) {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }
        // Plans exist, so the banner placement is decided next.
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.GetDisplayBanner,
            data = purchaseChargeData
        )
    }

    /**
     * Shows the API error dialog with the data holding the apiError set in
     * getPurchaseSubscription.
     */
    internal fun failureRequestPurchaseProducts(data: Data?) {
        changeScreenState(PurchaseChargeScreenState.ShowApiErrorDialog,data)
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
    }


    /**
     * Decides where the reward banner goes, then moves on to billing setup.
     */
    internal fun getDisplayBanner(data: Data?) {

        // Missing data ends the chain here.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }
        // Writes the value from RewardUtils into the same data object, not a copy, before passing
        // it on.
        purchaseChargeData.bannerPosition= RewardUtils.getParameterForPurchasePoint()
        // Billing setup comes next, with the updated data.
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.SetupGooglePlay,
            data = purchaseChargeData
        )
    }

    /**
     * Registers setUpData, and with it the purchase listener, with the billing model. This must
     * happen before connect and before any purchase, or purchase results have no listener.
     */
    internal fun setupGooglePlay(data: Data?) {
        // Setup is called on every pass through this step.
        billingModel.setup(setUpData)
        // The data is passed through unchanged.
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.ConnectToGooglePlay,
            data = data
        )
    }

    /**
     * Connects to the billing service. The outcome arrives through the callback, and the step does
     * not dispatch anything itself.
     */
    internal fun connectToGooglePlay(data: Data?) {
        // The data captured here is forwarded unchanged on success.
        val connectData = ConnectData(object : BillingCallback{
            override fun onComplete(connectObj: Any?) {
                // CONNECTED goes on to product fetching, DISCONNECTED goes to waiting, and any
                // other value dispatches nothing.
                if (connectObj == ConnectType.CONNECTED) {
                    // Continues at successGoogleConnect with the data this step received.
                    dispatch(
                        businessLogicState = PurchaseChargeBusinessLogicState.SuccessGoogleConnect,
                        data = data
                    )
                } else if (connectObj == ConnectType.DISCONNECTED) {
                    // A reported disconnect stops quietly, with no dialog.
                    dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
                }
            }

            // Errors go through FailureGoogleConnect, which only returns to waiting.
            override fun onError(exception: BillingError) {
                // No data is passed on this path.
                dispatch(businessLogicState = PurchaseChargeBusinessLogicState.FailureGoogleConnect)
            }
        })
        // The callbacks run once the billing model reports back.
        billingModel.connect(connectData)
    }

    /**
     * Forwards the same data to product fetching.
     */
    internal fun successGoogleConnect(data: Data?) {
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.FetchProductListFromGooglePlay,
            data = data
        )
    }
    /**
     * A failed connection shows no dialog, so the screen keeps its initial state.
     */
    private fun failureGoogleConnect(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
    }
    /**
     * Asks Play for details of every product id the server listed, as subscriptions.
     */
    private fun fetchProductDetailListFromGooglePlay(data: Data?) {

        // Missing data ends the chain before any query is made.
        val purchaseChargeData = data as PurchaseChargeData? ?: run{
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // Keeps server order. For example, ids [a, b] from the server lead to a query for exactly
        // a and b.
        val googleIds = ArrayList<String>()
        // If the entity or its subscription list is null, the id list stays empty.
        purchaseChargeData.subscriptionsEntity?.subscription?.forEach{
            googleIds.add(it.productId)
        }

        // Any null or empty result, or any billing error, goes to the failure state.
        val callback = object : BillingCallback {
            override fun onComplete(obj: Any?) {
                // An unchecked cast of the billing result to a list of ProductDetails.
                val detailList = obj as List<ProductDetails>?
                if (detailList.isNullOrEmpty()) {
                    // An empty result is treated as a failure.
                    dispatch(businessLogicState = PurchaseChargeBusinessLogicState.FailureFetchProductListFromGooglePlay)
                    return
                }
                // The details are added to a copy of the data, so the original object is not
                // changed.
                dispatch(
                    businessLogicState = PurchaseChargeBusinessLogicState.SuccessFetchProductListFromGooglePlay,
                    data = purchaseChargeData.copy(productDetailsList = detailList)
                )
            }

            // Billing errors take the same failure path as an empty result.
            override fun onError(exception: BillingError) {
                dispatch(businessLogicState = PurchaseChargeBusinessLogicState.FailureFetchProductListFromGooglePlay)
            }
        }

        // Only the Google Play model can fetch. Any other model ends at waiting without a query or
        // a dialog.
        if (billingModel is GooglePlayBillingModel) {
            // The callback above receives the result.
            billingModel.fetch(googleIds, BillingClient.ProductType.SUBS, callback)
        } else {
            // No fetch is possible with this model, so the chain stops here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        }
    }

    /**
     * Chooses which purchase screen to show, then idles until the user acts.
     */
    private fun successFetchProductListFromGooglePlay(data: Data?) {

        // Missing data ends the chain here.
        val purchaseChargeData = data as PurchaseChargeData? ?: run{
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }
        // Without product details nothing can be bought, so no screen state is set.
        if (purchaseChargeData.productDetailsList.isNullOrEmpty()) {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // The server entity decides which screen variant is shown.
        val subscriptionsEntity = purchaseChargeData.subscriptionsEntity
        // A missing entity also stops without setting a screen state.
        if(subscriptionsEntity == null){
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // The campaign variant needs all four fields. For example, a recommend banner with start
        // and end times but a null annotationExplanation falls through to the plain screen.
        if (subscriptionsEntity.recommendBanner != null && subscriptionsEntity.campaignStartDatetime != null && subscriptionsEntity.campaignEndDatetime != null && subscriptionsEntity.annotationExplanation != null) {
            // The campaign layout receives the same data, including the product details.
            changeScreenState(
                screenState = PurchaseChargeScreenState.OnDisplayPurchaseChargeWithCampaign,
                data = purchaseChargeData
            )
        } else {
            // The plain layout is used whenever any campaign field is missing.
            changeScreenState(
                screenState = PurchaseChargeScreenState.OnDisplayPurchaseCharge,
                data = purchaseChargeData
            )
        }

        // The chain ends here until the user taps.
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
    }

    /**
     * A failed fetch ends the chain without a dialog, leaving the screen as it was.
     */
    private fun failureFetchProductListFromGooglePlay(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)

    }


    /**
     * The data from the UI must carry chooseProductId. Everything else the purchase needs is taken
     * from the screen's current property data, not from this argument.
     */
    private fun tappedPurchasePurchaseCharge(data: Data?) {
        // The raw UI data is logged before it is checked.
        ClientOperationUtils.sendAppLogWithParam(
            activity,
            R.string.AppLogClassPurchaseChargeViewModel,
            R.string.AppLogMethodTappedPurchasePurchaseCharge,
            R.string.AppLogParamProductIdData, data,
            R.string.AppLogCommentClickPurchase
        )

        //productId確実に入っているか確認
        val purchaseChargeData = data as PurchaseChargeData? ?: run{
            // Logged when the argument is missing or is not a PurchaseChargeData.
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodTappedPurchasePurchaseCharge,
                null,
                R.string.AppLogCommentErrorParameter
            )
            // The tap is ignored after the log.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // A null or empty product id is logged and the tap is ignored.
        if (purchaseChargeData.chooseProductId == null || purchaseChargeData.chooseProductId!!.isEmpty()) {
            // Logged with no parameter value.
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodTappedPurchasePurchaseCharge,
                null,
                R.string.AppLogCommentErrorProductId
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // Stays null when there is no property data, in which case requestPurchaseGoogle later
        // logs a parameter error.
        var newData: Data? = null
        // Copies the current property data so the product details and purchases gathered earlier
        // come along.
        getPurchaseChargeProperty()?.let {
            // Only the chosen product id is taken from the tapped data.
            newData = it.data?.copy(
                chooseProductId = (data as PurchaseChargeData).chooseProductId
            )
        }

        // The identity check reads the account entity LoginManager holds right now.
        val accountEntity = LoginManager.getInstance().getAccountEntity()
        // Both verification fields come from the account summary.
        val summary = accountEntity.summary
        // The purchase is blocked only when both fields are unconfirmed. If either
        // identificationState is CONFIRMED or identityVerificationState equals CONFIRMED's code,
        // the purchase goes on.
        if (summary.identificationState != IdentificationState.CONFIRMED &&
            summary.identityVerificationState != IdentificationStatus.CONFIRMED.code) {
            // The account entity is logged along with the unconfirmed-identity comment.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodTappedPurchasePurchaseCharge,
                R.string.AppLogParamAccountEntity, accountEntity,
                R.string.AppLogCommentUndecidedIdentification
            )

            //身分証明確定を促すダイアログ画面表示
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.OnTappedPurchaseChargeNeedIdentityVerification)
        } else {
            // Passes newData, not the raw UI data, so the next steps see the full screen data.
            dispatch(
                businessLogicState = PurchaseChargeBusinessLogicState.CheckCanPurchasePurchaseCharge,
                data = newData
            )
        }
    }
    /**
     * Delivers the owned purchases found by getPurchasedStringDataList, which is called exactly
     * once per query.
     */
    interface PurchaseChargeCallback{
         /**
          * The list may be empty when nothing is owned or the query failed.
          */
         fun onGetPurchasedDataList(purchasedDataList: List<PurchasedStringData>)
    }

    /**
     * Queries the owned subscriptions before starting a new purchase. A rejected state is checked
     * first, then a pending consume, and only then is the Play flow launched.
     */
    private fun checkCanPurchasePurchaseCharge(data: Data?) {

        // The whole decision runs inside the callback, after the owned purchases arrive.
        getPurchasedStringDataList(object : PurchaseChargeCallback {

            // This runs once the owned-purchase query has finished.
            override fun onGetPurchasedDataList(purchasedDataList: List<PurchasedStringData>) {
                // PurchaseUtils decides from the owned list whether this purchase must be refused.
                if (PurchaseUtils.isRejected(purchasedDataList)) {
                    // The owned list is logged with the purchased comment.
                    ClientOperationUtils.sendAppLogWithParam(
                        activity,
                        R.string.AppLogClassPurchaseChargeViewModel,
                        R.string.AppLogMethodCheckCanPurchasePurchaseCharge,
                        R.string.AppLogParamPurchasedStringDataList, purchasedDataList,
                        R.string.AppLogCommentPurchased
                    )
                    //rejected
                    changeScreenState(PurchaseChargeScreenState.ShowRejectPurchaseErrorDialog)
                    // After the rejection dialog the chain ends.
                    dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)

                } else if (PurchaseUtils.shouldConsume(purchasedDataList)) {
                    // The owned list is logged with the restored comment.
                    ClientOperationUtils.sendAppLogWithParam(
                        activity,
                        R.string.AppLogClassPurchaseChargeViewModel,
                        R.string.AppLogMethodCheckCanPurchasePurchaseCharge,
                        R.string.AppLogParamPurchasedStringDataList, purchasedDataList,
                        R.string.AppLogCommentRestored
                    )
                    //not consumed. Out of sync
                    changeScreenState(PurchaseChargeScreenState.ShowNeedConsumeDialogWithOutOfSync)
                    // The out-of-sync dialog lets the user finish the pending purchase through
                    // tappedButtonNeedConsume.
                    dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
                } else {
                    // The product details are read from the screen's property data, not from the
                    // data argument.
                    val purchaseChargeData = getPurchaseChargeProperty()?.data as PurchaseChargeData
                    // Without product details the Play flow cannot start, so the failed-purchase
                    // dialog is shown instead.
                    if (purchaseChargeData.productDetailsList.isNullOrEmpty()) {
                        // Logged with no parameter value.
                        ClientOperationUtils.sendAppLog(
                            activity,
                            R.string.AppLogClassPurchaseChargeViewModel,
                            R.string.AppLogMethodCheckCanPurchasePurchaseCharge,
                            null,
                            R.string.AppLogCommentFailureProductList
                        )
                        // The failed-purchase dialog is shown here.
                        changeScreenState(PurchaseChargeScreenState.ShowPurchaseFailedErrorDialog)
                        // The chain ends after the dialog.
                        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
                        // Leaves the callback, so the Play flow is not started.
                        return
                    }
                    // The screen switches to its Play-billing state first, with the same data that
                    // requestPurchaseGoogle receives.
                    changeScreenState(
                        screenState = PurchaseChargeScreenState.ExecuteGooglePlay,
                        data = data
                    )
                    // The same data goes to the purchase step.
                    dispatch(
                        businessLogicState = PurchaseChargeBusinessLogicState.RequestPurchaseGoogle,
                        data = data
                    )
                }
            }
        })

    }

    /**
     * Starts the Play purchase flow for the chosen product. The result is delivered later to the
     * setUpData listener.
     */
    private fun requestPurchaseGoogle(data: Data?) {

        // Missing data is logged and the tap ends.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            // Logged with no parameter value.
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodRequestPurchaseGoogle,
                null,
                R.string.AppLogCommentErrorParameter
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // Both a product id and the product details are needed to build the billing request.
        if (purchaseChargeData.chooseProductId.isNullOrEmpty()
            || purchaseChargeData.productDetailsList.isNullOrEmpty() ) {
            // The incomplete data is logged before the chain stops.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodRequestPurchaseGoogle,
                R.string.AppLogParamProductIdData, purchaseChargeData,
                R.string.AppLogCommentErrorPaymentInfo
            )
            // The chain ends without a dialog.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }
        // orEmpty only satisfies the type, since the check above already rejects a null or empty
        // id.
        val purchaseData = PurchaseData(
            productId = purchaseChargeData.chooseProductId.orEmpty(),
            productDetailsList = purchaseChargeData.productDetailsList,
            activity = activity,
        )
        // The outgoing purchase request is logged before it is sent.
        ClientOperationUtils.sendAppLogWithParam(
            activity,
            R.string.AppLogClassPurchaseChargeViewModel,
            R.string.AppLogMethodRequestPurchaseGoogle,
            R.string.AppLogParamPurchaseData, purchaseData,
            R.string.AppLogCommentStartPaymentProcess
        )
        // Nothing is dispatched after this call. The chain resumes only when Play calls the
        // purchase listener.
        billingModel.purchase(purchaseData)
    }

    /**
     * Turns each purchased or pending Play purchase of the chosen product into the JSON and
     * signature the server expects, then dispatches a server request for each match.
     */
    private fun successPurchaseGoogle(data: Data?) {
        // Missing data is logged and the chain ends.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            // Logged with no parameter value.
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodSuccessPurchaseGoogle,
                null,
                R.string.AppLogCommentErrorParameter
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }


        // An empty purchase list from Play ends the chain after logging.
        if (purchaseChargeData.purchases.isNullOrEmpty()) {
            // The data is logged with the product-data error comment.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodSuccessPurchaseGoogle,
                R.string.AppLogParamPurchaseChargeData, purchaseChargeData,
                R.string.AppLogCommentErrorProductData
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // Loops over every purchase Play returned in the listener.
        purchaseChargeData.purchases.forEach {

            // Purchases in any state other than PURCHASED or PENDING are skipped.
            if (it.purchaseState != Purchase.PurchaseState.PURCHASED &&
                it.purchaseState != Purchase.PurchaseState.PENDING
            ) {
                // return@forEach moves on to the next purchase, like continue.
                return@forEach
            }

            // The breaking label also acts as continue. For example, products [x, y] with
            // chooseProductId y skip x and dispatch once, for y.
            it.products.forEach breaking@{ productId ->
                if (productId != purchaseChargeData.chooseProductId) {
                    // Skips products other than the chosen one.
                    return@breaking
                }
                // --- purchases と chooseProductId で、JSON文字列
                val purchasedDataForGooglePlayPaymentFinish = PurchasedDataForGooglePlayPaymentFinish(
                    orderId = it.orderId!!,
                    productId = productId!!, // chooseProductId
                    purchaseTime = it.purchaseTime,
                    purchaseState = it.purchaseState,
                    purchaseToken = it.purchaseToken,
                    developerPayload = if (it.developerPayload.isEmpty()) {
                        ""
                    } else it.developerPayload
                    ,
                    packageName = it.packageName
                )
                // Gson serializes the fields above into the purchase JSON string the server
                // request sends.
                val purchaseDataJson = Gson()!!.toJson(purchasedDataForGooglePlayPaymentFinish)
                // Logs the JSON and the signature together before the server sync starts.
                ClientOperationUtils.sendAppLogWithParams(
                    activity,
                    R.string.AppLogClassPurchaseChargeViewModel,
                    R.string.AppLogMethodSuccessPurchaseGoogle,
                    ArrayList(listOf( R.string.AppLogParamPurchaseDataJson,
                        R.string.AppLogParamSignature)),
                    ArrayList(listOf(purchaseDataJson, it.signature)),
                    R.string.AppLogCommentSyncOmiaiServer
                )
                // The JSON and signature travel in a copy of the data, which the retries in
                // failurePurchaseOmiai reuse unchanged.
                dispatch(
                    businessLogicState = PurchaseChargeBusinessLogicState.RequestPurchaseOmiai,
                    data = purchaseChargeData.copy(
                        purchaseDataJson = purchaseDataJson,
                        signature = it.signature,
                    )
                )
            }
        }
    }

    /**
     * Sends the purchase JSON and signature to the server through purchaseChargeProvider. Each
     * retry after a failure comes back through this same method with the same data.
     */
    internal fun requestPurchaseOmiai(data: Data?) {
        // Missing data is logged and the chain ends.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            // Logged with no parameter value.
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodRequestPurchaseOmiai,
                null,
                R.string.AppLogCommentErrorParameter
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }
        // indicator表示
        changeScreenState(screenState = PurchaseChargeScreenState.DisplayIndicator)

        // 通信開始
        val param = PurchaseChargeProvider.RequestParam(
            purchaseChargeData.purchaseDataJson,
            purchaseChargeData.signature,
        )
        // The result is an either value: the first lambda receives the error and the second
        // receives success.
        purchaseChargeProvider.request(param) {
            // The indicator stays visible until one of the two branches dispatches.
            it.either(
                { error ->
                    dispatch(
                        businessLogicState = PurchaseChargeBusinessLogicState.FailurePurchaseOmiai,
                        data = purchaseChargeData.copy(apiError = error)
                    )
                },
                {
                    // Only this branch sets successFinishAPI, which successPurchaseOmiai checks.
                    dispatch(
                        businessLogicState = PurchaseChargeBusinessLogicState.SuccessPurchaseOmiai,
                        data = purchaseChargeData.copy(successFinishAPI = true)
                    )
                }
            )
        }
    }

    /**
     * Finishes a purchase the server accepted. It hides the indicator, refreshes the account,
     * queues the revenue log, and shows the completion dialog unless the activity is finishing.
     */
    internal fun successPurchaseOmiai(data: Data?) {
        // Missing data is logged and the chain ends.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            // Logged with no parameter value.
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodSuccessPurchaseOmiai,
                null,
                R.string.AppLogCommentErrorParameter
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // indicator非表示
        changeScreenState(screenState = PurchaseChargeScreenState.HideIndicator)

        // api失敗
        if (!purchaseChargeData.successFinishAPI) {
            // Logged when successFinishAPI is false, meaning the server step did not confirm
            // success.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodSuccessPurchaseOmiai,
                R.string.AppLogParamPurchaseChargeData, purchaseChargeData,
                R.string.AppLogCommentErrorApi
            )
            // The dialog offers the consume path, which leads to the account status screen.
            changeScreenState(PurchaseChargeScreenState.ShowNeedConsumeDialogWithFailure)
            // The chain ends after this dialog.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            // Neither the account refresh nor the revenue log runs on this path.
            return
        }

        // アカウント情報更新
        LoginManager.getInstance().refreshAccountEntity(null)

        // Dispatched before the finishing check, so the revenue log still runs when the activity
        // is closing.
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.RequestLogPurchaseOmiai,
            data = purchaseChargeData
        )

        // A finishing activity gets no completion dialog, and no waiting state is dispatched.
        if (activity.isFinishing) {
            return
        }

        // ダイアログ表示
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassPurchaseChargeViewModel,
            R.string.AppLogMethodSuccessPurchaseOmiai,
            null,
            R.string.AppLogCommentPurchaseCompletion
        )
        // The dialog's button leads to tappedButtonComplete, which refreshes the account again
        // before navigating.
        changeScreenState(PurchaseChargeScreenState.ShowPurchaseCompleteDialog)
        // The chain ends here.
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
    }

    /**
     * Sorts a server failure into one of four outcomes: already settled, retry, retry limit
     * reached, or a general error.
     */
    internal fun failurePurchaseOmiai(data: Data?) {
        // Indicator 非表示
        changeScreenState(PurchaseChargeScreenState.HideIndicator)

        // Missing data is logged and the chain ends; the indicator is already hidden.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            // Logged with no parameter value.
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                null,
                R.string.AppLogCommentErrorParameter
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // A failure with no error attached is logged and ends without a dialog.
        if (purchaseChargeData.apiError == null) {
            // The data is logged with the no-error-info comment.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                R.string.AppLogParamPurchaseChargeData, purchaseChargeData,
                R.string.AppLogCommentNoErrorInfo
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            // Nothing else runs on this path.
            return
        }
        // The null check above makes this non-null.
        val apiError = purchaseChargeData.apiError!!

        // ALREADY_SETTLED ends quietly with no dialog and no retry.
        if (apiError.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                GooglePlayPaymentExceptionCode.ALREADY_SETTLED)) {
            // The data is logged with the duplicate-approval comment.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                R.string.AppLogParamPurchaseChargeData, purchaseChargeData,
                R.string.AppLogCommentApprovalDuplication
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)

        } else if (purchaseRetryCount < 10 &&
            (apiError.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION) ||
                    apiError.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                        GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR
                        ) ||
                    apiError.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                        GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR
                        ) ||
                    apiError.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                        GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR
                        )
                    )) {
            // The count is logged before it is incremented.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                R.string.AppLogParamPurchaseRetryCount, purchaseRetryCount,
                R.string.AppLogCommentRetryLessThen10
            )
            // Retries come straight away with the same JSON and signature, without delay. Starting
            // from 0, failures with counts 0 through 9 retry, so the server sees 11 requests
            // before the restore dialog appears.
            purchaseRetryCount++
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.RequestPurchaseOmiai,
                data = purchaseChargeData)

        } else if (purchaseRetryCount >= 10 &&
            (apiError.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION) ||
                    apiError.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                        GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR
                        ) ||
                    apiError.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                        GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR
                        ) ||
                    apiError.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                        GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR
                        )
                    )) {
            // Reached on the first retryable failure once the count is 10 or more.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                R.string.AppLogParamPurchaseRetryCount, purchaseRetryCount,
                R.string.AppLogCommentRetryMore10
            )
            // Resets the count so a later purchase starts again with ten retries.
            purchaseRetryCount = 0
            // The restore dialog receives the data holding the JSON and signature.
            changeScreenState(
                screenState = PurchaseChargeScreenState.DisplayRestoreDialog,
                data = purchaseChargeData
            )
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        } else {
            // A finishing activity stops here with no dialog and no waiting dispatch.
            if (activity.isFinishing) {
                return
            }

            // Logged with the other-error comment.
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchaseChargeViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                null,
                R.string.AppLogCommentErrorOther
            )

            // The general error dialog is used for any error outside the codes above.
            changeScreenState(screenState = PurchaseChargeScreenState.ShowErrorDialog, data = purchaseChargeData)
            // The chain ends here.
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        }
    }

    /**
     * Sends the purchase price and product to AppsFlyer and a completion event to Firebase
     * Analytics. The product id comes from the JSON built in successPurchaseGoogle.
     */
    internal fun requestLogPurchaseOmiai(data: Data?) {
        // Missing data ends the chain here.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }
        // Without product details there is no price to report.
        if (purchaseChargeData.productDetailsList.isNullOrEmpty()) {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // Parses the JSON back into the object it was built from, to get the purchased product id.
        val purchasedData = Gson().fromJson(
            purchaseChargeData.purchaseDataJson,
            PurchasedDataForGooglePlayPaymentFinish::class.java
        )
        // The data is wrapped in PurchaseData so the details list and product id are read
        // together.
        val purchaseData = PurchaseData(
            productId = purchasedData.productId,
            productDetailsList = purchaseChargeData.productDetailsList,
            activity = activity,
        )
        // The same emptiness check is repeated on the wrapped list.
        if (purchaseData.productDetailsList.isNullOrEmpty()) {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // Picks the details entry whose productId equals the purchased product.
        val productDetails = purchaseData.productDetailsList.first {
            purchasedData.productId == it.productId
        }
        // Reads the first pricing phase of the first subscription offer.
        val pricingPhaseList =
            productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList
        // The price in micros of that first phase is the one logged.
        val priceAmountMicros = pricingPhaseList!![0].priceAmountMicros
        // A price below 1 micro, such as a free first phase at 0, is not logged.
        if (priceAmountMicros < 1L) {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // 購入金額を計測ツールへ送信
        val loggingContext: Activity = activity
        // The logging runs as a queued task instead of inline.
        ThreadTaskQueue.getInstance().addTask {
            // Integer micro division truncates. For example, 980000000 micros logs 980, and
            // 1500000 micros logs 1.
            AppsFlyerUtils.logPurchaseInAppBilling(
                loggingContext,
                priceAmountMicros / 1000000,
                purchaseData.productId
            )
            // The Firebase conversion event is sent in the same queued task.
            FirebaseAnalyticsUtils.AnalyticsCV.FinishedPurchaseCharge.send(activity)
        }
    }

    /**
     * This and the other simple tap handlers below dispatch waiting first and then set the screen
     * state for the fragment to act on.
     */
    private fun tappedHowToPurchaseCharge(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        changeScreenState(PurchaseChargeScreenState.OnDisplayHowToPurchaseCharge)
    }

    /**
     * Fetches a reward advertisement URL for the data's rewardSceneType and shows the reward
     * banner screen with it.
     */
    private fun tappedRewardAdvertisingBanner(data: Data?) {

        // Missing data ends the tap here.
        val purchaseChargeData = data as PurchaseChargeData? ?: run {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // A null rewardSceneType gives no request parameter.
        val requestParam =
            purchaseChargeData.rewardSceneType?.let { RewardURLProvider.RequestParam(it) }

        // Without a scene type the tap does nothing.
        if (requestParam == null) {
            dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
            return
        }

        // Whether the reward URL request is encrypted is read from GlobalState for that request
        // path.
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("reward/adreward/url")
        rewardURLProvider.request(isEncrypted,
            requestParam,
            object : RewardURLProvider.ResponseListener {
                // A failed request shows the API error dialog with the error in a copy of the
                // data.
                override fun onErrorResponse(error: ApiError) {
                    dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
                    changeScreenState(
                        PurchaseChargeScreenState.ShowApiErrorDialog,
                        purchaseChargeData.copy(apiError = error)
                    )
                }

                // The URL is passed to the banner screen in a copy of the data.
                override fun onResponse(url: String) {
                    dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
                    changeScreenState(
                        PurchaseChargeScreenState.OnDisplayRewardBanner,
                        purchaseChargeData.copy(advertisementUrl = url)
                    )
                }
            })
    }

    /**
     * Passes the tapped data straight to the lottery transition.
     */
    private fun tappedLotteryBanner(data: Data?){
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        changeScreenState(screenState = PurchaseChargeScreenState.TransitionToLottery, data)
    }

    /**
     * Shows the plan comparison screen; the data argument is not used.
     */
    private fun tappedPlanComparison(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        changeScreenState(PurchaseChargeScreenState.OnDisplayPlanComparison)
    }

    /**
     * Shows the user policy screen.
     */
    private fun tappedUserPolicy(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        changeScreenState(PurchaseChargeScreenState.OnDisplayUserPolicy)
    }

    /**
     * Shows the specified commercial transactions screen.
     */
    private fun tappedSpecifiedCommercial(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        changeScreenState(PurchaseChargeScreenState.OnTappedSpecifiedCommercial)
    }

    /**
     * Shows the screen explaining how the charge expires.
     */
    private fun tappedHowToExpirationCharge(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        changeScreenState(PurchaseChargeScreenState.OnTappedHowToExpirationCharge)
    }


    /**
     * The consume button goes straight to the account status screen without refreshing the account
     * first.
     */
    private fun tappedButtonNeedConsume(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.TransitionToAccountStatus)
    }

    /**
     * The completion button refreshes the account first, then moves to the account status screen.
     */
    private fun tappedButtonComplete(data: Data?) {
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.RequestRefreshAccountEntity)
    }

    /**
     * Shows the identity verification dialog after an unverified purchase tap.
     */
    private fun onTappedPurchaseChargeNeedIdentityVerification(data: Data?){

        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
        changeScreenState(PurchaseChargeScreenState.ShowIdentityVerificationDialog)

    }

    /**
     * Navigates whether the refresh succeeds or fails, so a refresh error never blocks the user.
     */
    internal fun requestRefreshAccountEntity(data: Data?) {

        // The listener handles both results of the refresh.
        LoginManager.getInstance().refreshAccountEntity(object : LoginManager.ResponseListener {
            // Success moves on to the account status screen.
            override fun onResponse(provider: LoginManager) {
                dispatch(PurchaseChargeBusinessLogicState.TransitionToAccountStatus)
            }

            // An error takes the same path as success.
            override fun onErrorResponse(error: ApiError) {
                dispatch(PurchaseChargeBusinessLogicState.TransitionToAccountStatus)
            }
        })
    }
    /**
     * Sets the account status transition, then returns to waiting.
     */
    internal fun transitionToAccountStatus(data: Data?){
        changeScreenState(PurchaseChargeScreenState.TransitionToAccountStatus)
        dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
    }

    /**
     * Closing the screen only disconnects billing.
     */
    private fun finish(data: Data?) {
        dispatch(
            businessLogicState = PurchaseChargeBusinessLogicState.DisconnectToGooglePlay
        )
    }

    /**
     * Gathers the owned subscriptions as PurchasedStringData for checkCanPurchasePurchaseCharge.
     * With a model other than Google Play the callback fires at once with an empty list.
     */
    private fun getPurchasedStringDataList(callback: PurchaseChargeCallback) {
        // This list is shared with PurchasedDataBillingCallback, which fills it.
        val purchasedStringList = mutableListOf<PurchasedStringData>()
        // Any other billing model skips the query.
        if (billingModel !is GooglePlayBillingModel) {
            // The empty list is delivered at once.
            callback.onGetPurchasedDataList(purchasedStringList)
            return
        }
        // The adapter receives this view model so it can reach the activity for date text.
        val purchasedDataBillingCallback = PurchasedDataBillingCallback(
            callback,
            purchasedStringList,
            this
        )
        (billingModel as GooglePlayBillingModel).getPurchases(BillingClient.ProductType.SUBS, purchasedDataBillingCallback)
    }

    /**
     * Both the success and the error of the disconnect return to waiting.
     */
    internal fun disconnectToGooglePlay(data: Data?) {
        // The callback handles both disconnect results.
        val disconnectData: DisconnectData =
            DisconnectData(object : BillingCallback {
                // A completed disconnect returns to waiting.
                override fun onComplete(obj: Any?) {
                    dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
                }

                // A failed disconnect also returns to waiting.
                override fun onError(exception: BillingError) {
                    dispatch(businessLogicState = PurchaseChargeBusinessLogicState.UserActionWaiting)
                }
            })
        // The result arrives through the callback above.
        billingModel.disconnect(disconnectData)

    }

}
