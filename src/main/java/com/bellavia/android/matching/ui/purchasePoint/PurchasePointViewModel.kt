/*
 * Drives the point-purchase screen through Google Play Billing as a chain of steps. Each handler
 * in actionLogicMap turns a user or screen action into a business-logic state. Each handler in
 * businessLogicMap does one step and then dispatches the next state, a dialog state or
 * UserActionWaiting. Loading runs setup, connect, consuming leftover acknowledged purchases, the
 * server product list, the Play product details and the layout choice. Buying queries owned
 * purchases, launches the Play flow, receives the result in onPurchasesUpdated, sends the receipt
 * to the server with retries, then consumes and shows a result dialog. mProductDetailsList and
 * purchaseRetryCount carry state across these steps.
 */
package com.bellavia.android.matching.ui.purchasePoint

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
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
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.bellavia.spmodel.constant.Sex
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.GooglePlayPaymentFinishProvider
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider
import com.bellavia.spmodel.serverexception.GooglePlayPaymentExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.bellavia.spmodel.util.ThreadTaskQueue
import com.omiai_jp.R
import entity.purchase.PointEntity
import entity.purchase.ProductsEntity

/**
 * The activity is used for logging, analytics, billing setup and isFinishing checks. The view
 * model itself is the PurchasesUpdatedListener for Play purchase results.
 */
class PurchasePointViewModel(
    private val activity: FragmentActivity,
    private val rewardURLProvider: RewardURLProvider,
    private val purchaseProductsProvider: PurchaseProductsProvider,
    private val billingModel: GooglePlayBillingModel
) : BaseViewModel(activity.application), PurchasesUpdatedListener {
    companion object;

    /**
     * Chosen once per load in fetchProductListFromGooglePlay. onInitial gives Campaign, First and
     * Premium their own initial actions and sends every other type, including Normal and
     * NotSignedInToGoogle, to DisplayCanDoWithPoints.
     */
    enum class PurchasePointLayoutType {
        LayoutTypeNormal,
        LayoutTypeFirst,
        LayoutTypeCampaign,
        LayoutTypePremium,
        LayoutTypeNotSignedInToGoogle
    }

    /**
     * Counts server retries of the payment-finish request in failurePurchaseOmiai. Up to 10
     * retries are allowed, and only the restore-dialog path sets the count back to 0.
     */
    private var purchaseRetryCount = 0

    /**
     * Play product details from the last successful fetch. A failed fetch leaves the previous
     * value, which starts empty. checkConsumeAndPurchase refuses to start a purchase while the
     * list is empty, and the purchase analytics step reads prices from it.
     */
    var mProductDetailsList: List<ProductDetails> = ArrayList()

    private val transitionStateList: List<TransitionState> = PurchasePointTransitionState.values().asList()
    /**
     * Holds a single LiveData entry keyed by the id of the first PurchasePointScreenState,
     * starting at NONE with default data. purchasePointProperty reads back through the same key.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> =
        mapOf<String, MutableLiveData<out Property>>(
            PurchasePointScreenState.values().first().id to MutableLiveData(
                PurchasePointProperty(
                    PurchasePointScreenState.NONE,
                    PurchasePointData()
                )
            )
        )
    /**
     * No action or screen state in this view model carries event or advertisement tags.
     */
    override val actionEventTagMap: Map<Action, List<String>> = emptyMap()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = emptyMap()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = emptyMap()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = emptyMap()
    /**
     * Most entries map an action to a method that only dispatches the matching business-logic
     * state, passing the data on or dropping it. OnTappedLotteryBanner is the exception: its
     * method changes the screen state itself.
     */
    override val actionLogicMap: Map<Action, (data: Data?) -> Unit> = mapOf<Action, (data: Data?) -> Unit>(
        PurchasePointAction.Initial to { data: Data? -> initialed(data) },
        PurchasePointAction.InitialIncreaseCampaign to { data: Data? -> initialIncreaseCampaign(data) },
        PurchasePointAction.InitialFirstPurchase to { data: Data? -> initialFirstPurchase(data) },
        PurchasePointAction.InitialPremiumMember to { data: Data? -> initialPremiumMember(data) },
        PurchasePointAction.DisplayCanDoWithPoints to { data: Data? -> displayCanDoWithPoints(data) },
        PurchasePointAction.FirstPurchaseNote to { data: Data? -> firstPurchaseNote(data) },
        PurchasePointAction.IncreaseCampaignNote to { data: Data? -> increaseCampaignNote(data) },
        PurchasePointAction.DisplayBanner to { data: Data? -> displayBanner(data) },
        PurchasePointAction.OnTappedBack to { data: Data? -> tappedBuck(data) },
        PurchasePointAction.OnTappedBanner to { data: Data? -> tappedBanner(data) },
        PurchasePointAction.OnTappedOmiaiPointTerms to { data: Data? -> tappedOmiaiPointTerms(data) },
        PurchasePointAction.OnTappedFundSettlement to { data: Data? -> tappedFundSettlement(data) },
        PurchasePointAction.OnTappedPointPurchase to { data: Data? -> tappedPointPurchase(data) },
        PurchasePointAction.OnTappedPointHistory to { data: Data? -> tappedPointHistory(data) },
        PurchasePointAction.RefreshAndTransitionToPurchaseStatus to { data: Data? ->
            refreshAndTransitionToPurchaseStatus(data)
        },
        PurchasePointAction.OnTappedLotteryBanner to { data: Data? -> onTappedLotteryBanner(data) },
        PurchasePointAction.Finish to { data: Data? -> finish(data) }
    )

    /**
     * Each state maps to one step handler. A step continues the chain by dispatching the next
     * state, usually with a copied or new PurchasePointData, and the chain ends at
     * UserActionWaiting or a dialog state.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data?) -> Unit> = mapOf<BusinessLogicState, (data: Data?) -> Unit>(
        PurchasePointBusinessLogicState.SetupGooglePlay to { data: Data? -> onSetupGooglePlay(data) },
        PurchasePointBusinessLogicState.Purchased to { data: Data? -> purchased(data) },
        PurchasePointBusinessLogicState.ConnectToGooglePlay to { data: Data? -> onConnectToGooglePlay(data) },
        PurchasePointBusinessLogicState.GetPurchaseProducts to { data: Data? -> getPurchaseProducts(data) },
        PurchasePointBusinessLogicState.FetchProductListFromGooglePlay to { data: Data? ->
            fetchProductListFromGooglePlay(data)
        },
        PurchasePointBusinessLogicState.CheckAndConsumeInappPurchases to { data: Data? ->
            onCheckAndConsumeInappPurchases(data)
        },
        PurchasePointBusinessLogicState.ConsumeAndGetPurchaseProducts to { data: Data? ->
            consumeAndGetPurchaseProducts(data)
        },
        PurchasePointBusinessLogicState.Initial to { data: Data? -> onInitial(data) },
        PurchasePointBusinessLogicState.DisplayCanDoWithPoints to { data: Data? -> onDisplayCanDoWithPoints(data) },
        PurchasePointBusinessLogicState.DisplayBanner to { data: Data? -> onDisplayBanner(data) },
        PurchasePointBusinessLogicState.InitialIncreaseCampaign to { data: Data? -> onInitialIncreaseCampaign(data) },
        PurchasePointBusinessLogicState.IncreaseCampaignNote to { data: Data? -> onIncreaseCampaignNote(data) },
        PurchasePointBusinessLogicState.InitialFirstPurchase to { data: Data? -> onInitialFirstPurchase(data) },
        PurchasePointBusinessLogicState.FirstPurchaseNote to { data: Data? -> onFirstPurchaseNote(data) },
        PurchasePointBusinessLogicState.InitialPremiumMember to { data: Data? -> onInitialPremiumMember(data) },
        PurchasePointBusinessLogicState.OnTappedBack to { data: Data? -> onTappedBack(data) },
        PurchasePointBusinessLogicState.OnTappedBanner to { data: Data? -> onTappedBanner(data) },
        PurchasePointBusinessLogicState.BannerProcessSuccess to { data: Data? -> onBannerProcessSuccess(data) },
        PurchasePointBusinessLogicState.OnTappedOmiaiPointTerms to { data: Data? -> onTappedOmiaiPointTerms(data) },
        PurchasePointBusinessLogicState.OnTappedFundSettlement to { data: Data? -> onTappedFundSettlement(data) },
        PurchasePointBusinessLogicState.OnTappedPointHistory to { data: Data? -> onTappedPointHistory(data) },
        PurchasePointBusinessLogicState.DisconnectToGooglePlay to { data: Data? -> disconnectToGooglePlay(data) },
        PurchasePointBusinessLogicState.OnStartPurchasePoint to { data: Data? -> onStartPurchasePoint(data) },
        PurchasePointBusinessLogicState.CheckConsumeAndPurchase to { data: Data? -> checkConsumeAndPurchase(data) },
        PurchasePointBusinessLogicState.RequestPurchaseOmiaiApi to { data: Data? -> requestPurchaseOmiaiApi(data) },
        PurchasePointBusinessLogicState.SuccessPurchaseOmiai to { data: Data? -> successPurchaseOmiai(data) },
        PurchasePointBusinessLogicState.FailurePurchaseOmiai to { data: Data? -> failurePurchaseOmiai(data) },
        PurchasePointBusinessLogicState.RequestLogPurchaseOmiai to { data: Data? -> requestLogPurchaseOmiai(data) },
        PurchasePointBusinessLogicState.FinalCheckAndConsumeInappPurchases to { data: Data? ->
            onFinalCheckAndConsumeInappPurchases(data)
        },
        PurchasePointBusinessLogicState.ConsumeAndPurchaseFinish to { data: Data? -> consumeAndPurchaseFinish(data) },
        PurchasePointBusinessLogicState.RefreshAndTransitionToPurchaseStatus to { data: Data? ->
            onRefreshAndTransitionToPurchaseStatus(data)
        },
        PurchasePointBusinessLogicState.TransitionToPurchaseStatus to { data: Data? ->
            onTransitionToPurchaseStatus(data)
        },
        PurchasePointBusinessLogicState.ShowNeedConsumeDialog to { data: Data? -> onShowNeedConsumeDialog(data) },
        PurchasePointBusinessLogicState.ShowAlreadyOwnDialog to { data: Data? -> onShowAlreadyOwnDialog(data) },
        PurchasePointBusinessLogicState.ShowApiErrorDialog to { data: Data? -> onShowApiErrorDialog(data) },
        PurchasePointBusinessLogicState.ShowPurchaseCompleteDialog to { data: Data? ->
            onShowPurchaseCompleteDialog(data)
        },
        PurchasePointBusinessLogicState.ShowPurchaseFailedDialog to { data: Data? -> onShowPurchaseFailedDialog(data) })
    /**
     * Starts with one entry: the id of the first PurchasePointBusinessLogicState, mapped to NONE.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> =
        mutableMapOf<String, BusinessLogicState>(PurchasePointBusinessLogicState.values().first().id to PurchasePointBusinessLogicState.NONE)
    /**
     * Returns the current data of the single property, and is null until the LiveData holds a
     * value. onPurchasesUpdated copies from it, so purchased matches products against whatever
     * choseProductId is held here when the Play result arrives.
     */
    internal val purchasePointProperty: PurchasePointProperty?
        get() = (propertyMap[PurchasePointScreenState.values().first().id] as MutableLiveData<PurchasePointProperty>).value

    /**
     * Reports a finished purchase to analytics. It parses the stored receipt JSON for its product
     * id, finds that product in mProductDetailsList and reads its one-time price. Only a price of
     * at least 1 micro unit queues the AppsFlyer and Firebase events on ThreadTaskQueue. An empty
     * details list, or a missing or zero price, ends the chain with UserActionWaiting instead.
     */
    fun requestLogPurchaseOmiai(data: Data?) {
        val purchaseDataJson = (data as PurchasePointData).purchaseDataJson
        if (!mProductDetailsList.isNullOrEmpty()) {
            val purchasedData = Gson().fromJson(purchaseDataJson, PurchasedDataForGooglePlayPaymentFinish::class.java)
            val purchaseData = PurchaseData(activity, purchasedData.productId, mProductDetailsList)
            if (!purchaseData.productDetailsList.isNullOrEmpty()) {
                val element: ProductDetails =
                    purchaseData.productDetailsList.first { purchasedData.productId == it.productId }
                // oneTimePurchaseOfferDetails is null for a product without a one-time offer. That
                // case falls to the else branch below.
                val priceAmountMicros = element.oneTimePurchaseOfferDetails?.priceAmountMicros
                if (priceAmountMicros != null && priceAmountMicros >= 1L) {
                    ThreadTaskQueue.getInstance().addTask {
                        // Micros become whole units by integer division: 1,200,000,000 micros
                        // gives 1200, and 1,500,000 gives 1.
                        AppsFlyerUtils.logPurchaseInAppBilling(activity,
                            priceAmountMicros / 1000000,
                            purchaseData.productId)
                        FirebaseAnalyticsUtils.AnalyticsCV.FinishedPurchasePointCV.send(activity)
                    }
                } else {
                    dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
                }
            } else {
                dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
            }
        } else {
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
        }
    }

    /**
     * Every branch first logs the response code. OK with a non-null list forwards the purchases,
     * added to a copy of the current property data, to purchased. USER_CANCELED and
     * SERVICE_DISCONNECTED only wait for the user. ITEM_ALREADY_OWNED shows the already-own
     * dialog. Any other code, and OK with a null list, shows the purchase-failed dialog.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val methodRes = R.string.AppLogMethodOnPurchasesUpdated
        val clazzRes = R.string.AppLogClassPurchasePointViewModel
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                clazzRes,
                methodRes,
                R.string.AppLogParamResponseCode,
                billingResult.responseCode,
                R.string.AppLogCommentPurchaseOmiaiServer
            )

            //Successful purchase
            dispatch(PurchasePointBusinessLogicState.Purchased, purchasePointProperty?.data?.copy(purchases = list))
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            //Error Cancel
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                clazzRes,
                methodRes,
                R.string.AppLogParamResponseCode,
                billingResult.responseCode,
                R.string.AppLogCommentCancel
            )
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            //Error ItemAlreadyOwned
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                clazzRes, methodRes, R.string.AppLogParamResponseCode, billingResult.responseCode, R.string.AppLogCommentPurchased
            )
            dispatch(PurchasePointBusinessLogicState.ShowAlreadyOwnDialog)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            //Error  連接失敗
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                clazzRes, methodRes, R.string.AppLogParamResponseCode, billingResult.responseCode, R.string.AppLogDisconnected
            )
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
        } else {
            //other Error
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                clazzRes, methodRes, R.string.AppLogParamResponseCode, billingResult.responseCode, R.string.AppLogCommentErrorOther
            )
            dispatch(PurchasePointBusinessLogicState.ShowPurchaseFailedDialog)
        }
    }

    /**
     * Starts the loading chain; the Initial action does nothing but start Play setup.
     */
    fun initialed(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.SetupGooglePlay)
    }

    /**
     * Passes this view model, which implements PurchasesUpdatedListener, into the setup data. It
     * then moves straight on to connecting, without waiting for any result from setup.
     */
    fun onSetupGooglePlay(data: Data?) {
        val setUpData = SetUpData(activity, this)
        billingModel.setup(setUpData)
        dispatch(PurchasePointBusinessLogicState.ConnectToGooglePlay)
    }

    /**
     * CONNECTED and a connect error both continue to CheckAndConsumeInappPurchases, with
     * successConnectedGoogle set to true or false, so the product list still loads when connecting
     * fails. DISCONNECTED stops with UserActionWaiting, and any other result dispatches nothing.
     */
    fun onConnectToGooglePlay(data: Data?) {
        val data = ConnectData(object : BillingCallback {
            override fun onComplete(result: Any?) {
                if (result === ConnectType.CONNECTED) {
                    dispatch(PurchasePointBusinessLogicState.CheckAndConsumeInappPurchases, PurchasePointData(successConnectedGoogle = true))
                }
                if (result == ConnectType.DISCONNECTED) {
                    dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
                }
            }

            override fun onError(exception: BillingError) {
                dispatch(PurchasePointBusinessLogicState.CheckAndConsumeInappPurchases, PurchasePointData(successConnectedGoogle = false))
            }
        })
        billingModel.connect(data)
    }

    /**
     * Queries owned one-time (INAPP) purchases and passes them on in a copy of the incoming data.
     * A query error continues with an empty list, so loading does not stop at this step.
     */
    fun onCheckAndConsumeInappPurchases(data: Data?) {
        val purchasePointData = data as PurchasePointData?
        billingModel.getPurchases(BillingClient.ProductType.INAPP,
            object : BillingCallback {
                override fun onComplete(result: Any?) {
                    val inappPurchaseList = result as List<Purchase>
                    dispatch(PurchasePointBusinessLogicState.ConsumeAndGetPurchaseProducts,
                        purchasePointData?.copy(inappPurchaseList = inappPurchaseList))
                }

                override fun onError(exception: BillingError) {
                    dispatch(PurchasePointBusinessLogicState.ConsumeAndGetPurchaseProducts,
                        purchasePointData?.copy(inappPurchaseList = ArrayList()))
                }
            })
    }

    /**
     * Consumes leftover purchases before loading products. Only acknowledged purchases are
     * consumed; unacknowledged ones are left as they are, and consume results are ignored.
     * GetPurchaseProducts is dispatched right after the consume calls are issued, without waiting
     * for them, and immediately when the list is empty.
     */
    fun consumeAndGetPurchaseProducts(data: Data?) {
        val inappPurchaseList = (data as PurchasePointData).inappPurchaseList
        if (inappPurchaseList.isEmpty()) {
            dispatch(PurchasePointBusinessLogicState.GetPurchaseProducts, data)
            return
        }
        for (purchase in inappPurchaseList) {
            if (!purchase.isAcknowledged) {
            } else {
                billingModel.consume(purchase.purchaseToken, object : BillingCallback {
                    // The consumption result is not needed here
                    override fun onComplete(result: Any?) {}

                    override fun onError(exception: BillingError) {}
                })
            }
        }
        dispatch(PurchasePointBusinessLogicState.GetPurchaseProducts, data)
    }

    /**
     * Loads the server's product list. Only successConnectedGoogle survives into the new data, and
     * a null flag becomes false. A request error shows the API error dialog with the error.
     */
    fun getPurchaseProducts(data: Data?) {
        val successConnectedGoogle = (data as? PurchasePointData)?.successConnectedGoogle
        // Whether this request is encrypted is looked up by its endpoint path.
        purchaseProductsProvider.request(GlobalState.EncryptSwitch.isEncrypted("purchase/products"),
            object : PurchaseProductsProvider.ResponseListener {
                override fun onResponse(productsEntity: ProductsEntity) {
                    dispatch(PurchasePointBusinessLogicState.FetchProductListFromGooglePlay,
                        PurchasePointData(
                            productsEntity = productsEntity,
                            successConnectedGoogle = successConnectedGoogle == true
                        ))
                }

                override fun onErrorResponse(error: ApiError) {
                    dispatch(PurchasePointBusinessLogicState.ShowApiErrorDialog,
                        PurchasePointData(apiError = error))
                }
            }
        )
    }

    /**
     * Builds the screen data from the server products and fetches their Play details. With no
     * point products it stops with UserActionWaiting. That early return also guarantees
     * pointEntityList is non-empty when the layout check below reads its first element.
     */
    fun fetchProductListFromGooglePlay(data: Data?) {
        val purchaseProductsEntity = (data as PurchasePointData).productsEntity
        if (purchaseProductsEntity?.point.isNullOrEmpty()) {
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
            return
        }
        val pointEntityList = ArrayList<PointEntity>()
        val productId = ArrayList<String>()
        if (data.productsEntity != null
            && data.productsEntity!!.point != null
        ) {
            for (pointEntity in data.productsEntity!!.point!!) {
                productId.add(pointEntity.productId)
                pointEntityList.add(pointEntity)
            }
        }
        // The layout is picked in priority order: not connected to Play, then a first product id
        // containing "extra", then a first-time buyer, then a premium member, else normal. For
        // example, a connected first-time buyer whose first id contains "extra" gets Campaign,
        // because the id check comes before the first-time check.
        val layoutType = if (!data.successConnectedGoogle) {
            PurchasePointLayoutType.LayoutTypeNotSignedInToGoogle
        } else {
            if (pointEntityList[0].productId.toString().contains("extra")) {
                PurchasePointLayoutType.LayoutTypeCampaign
            } else {
                if (data.productsEntity?.isPointBuyFirstTime == true) {
                    PurchasePointLayoutType.LayoutTypeFirst
                } else {
                    if (LoginManager.getInstance().accountEntity.summary.hasPremium) {
                        PurchasePointLayoutType.LayoutTypePremium
                    } else PurchasePointLayoutType.LayoutTypeNormal
                }
            }
        }
        // Shadows the parameter. This copy carries the banner URL, layout, point list and products
        // into both fetch outcomes.
        val data = data.copy(
            bannerUrl = data.productsEntity?.pointBanner,
            layoutType = layoutType,
            pointStateList = pointEntityList,
            productsEntity = data.productsEntity,
        )
        // Fetches Play details for every server product id. Success stores them in
        // mProductDetailsList; failure keeps the old list. Both outcomes continue to Initial with
        // the same data, so the screen still shows, but a later purchase fails while the list is
        // empty.
        billingModel.fetch(productId, BillingClient.ProductType.INAPP, object : BillingCallback {
            override fun onComplete(result: Any?) {
                val productDetailsList = result as List<ProductDetails>
                mProductDetailsList = productDetailsList
                dispatch(PurchasePointBusinessLogicState.Initial, data)
            }

            override fun onError(exception: BillingError) {
                dispatch(PurchasePointBusinessLogicState.Initial, data)
            }
        })
    }

    /**
     * Maps the layout to a follow-up action and stores it in the data, together with the user's
     * sex and usable points. The data object is changed in place, not copied. nextAction is not
     * dispatched here; it only travels on the Initial screen state.
     */
    fun onInitial(data: Data?) {
        val nextAction: PurchasePointAction
        val typedData: PurchasePointData? = data as? PurchasePointData
        val layoutType = typedData?.layoutType
        nextAction = when (layoutType) {
            PurchasePointLayoutType.LayoutTypeCampaign -> PurchasePointAction.InitialIncreaseCampaign
            PurchasePointLayoutType.LayoutTypeFirst -> PurchasePointAction.InitialFirstPurchase
            PurchasePointLayoutType.LayoutTypePremium -> PurchasePointAction.InitialPremiumMember
            else -> PurchasePointAction.DisplayCanDoWithPoints
        }
        typedData?.nextAction = nextAction
        typedData?.sex = Sex.of(LoginManager.getInstance().accountEntity.summary.sex)
        // Usable points are turned into text with toString before they reach the screen.
        typedData?.point = LoginManager.getInstance()?.accountEntity?.summary?.wallet?.pointsUsable.toString()

        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
        changeScreenState(PurchasePointScreenState.Initial, typedData)
    }

    fun displayCanDoWithPoints(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.DisplayCanDoWithPoints, data)
    }

    /**
     * Only female users are shown the points explanation. Other users go straight on to the banner
     * step, so for them this step shows nothing of its own.
     */
    fun onDisplayCanDoWithPoints(data: Data?) {
        if ((data as? PurchasePointData)?.sex == Sex.FEMALE) {
            changeScreenState(PurchasePointScreenState.DisplayCanDoWithPoints, data)
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
        } else {
            dispatch(PurchasePointBusinessLogicState.DisplayBanner, data)
        }
    }

    fun displayBanner(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.DisplayBanner, data)
    }

    /**
     * Shows the reward banner above or below the content, depending on
     * RewardUtils.getParameterForPurchasePoint. Any other value leaves both visibilities as they
     * already are in the data, which is changed in place.
     */
    fun onDisplayBanner(data: Data?) {
        val typedData = data as? PurchasePointData
        val parameterForPurchasePoint = RewardUtils.getParameterForPurchasePoint()
        if (parameterForPurchasePoint == RewardUtils.BannerPosition.ABOVE.value) {
            typedData?.topBannerVisibility = View.VISIBLE
        } else if (parameterForPurchasePoint == RewardUtils.BannerPosition.UNDER.value) {
            typedData?.bottomBannerVisibility = View.VISIBLE
        }
        changeScreenState(PurchasePointScreenState.DisplayBanner, typedData)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun initialIncreaseCampaign(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.InitialIncreaseCampaign, data)
    }

    fun onInitialIncreaseCampaign(data: Data?) {
        changeScreenState(PurchasePointScreenState.InitialIncreaseCampaign, data)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun increaseCampaignNote(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.IncreaseCampaignNote, data)
    }

    /**
     * Female users see the campaign note. Other users fall through to DisplayCanDoWithPoints,
     * which sends them on to the banner, so a non-female campaign flow ends at the banner.
     */
    fun onIncreaseCampaignNote(data: Data?) {
        if ((data as? PurchasePointData)?.sex == Sex.FEMALE) {
            changeScreenState(PurchasePointScreenState.IncreaseCampaignNote, data)
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
        } else {
            dispatch(PurchasePointBusinessLogicState.DisplayCanDoWithPoints, data)
        }
    }

    fun initialFirstPurchase(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.InitialFirstPurchase, data)
    }

    fun onInitialFirstPurchase(data: Data?) {
        changeScreenState(PurchasePointScreenState.InitialFirstPurchase, data)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun firstPurchaseNote(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.FirstPurchaseNote, data)
    }

    /**
     * Uses the same gate as onIncreaseCampaignNote: female users see the first-purchase note, and
     * other users continue through DisplayCanDoWithPoints to the banner.
     */
    fun onFirstPurchaseNote(data: Data?) {
        if ((data as? PurchasePointData)?.sex == Sex.FEMALE) {
            changeScreenState(PurchasePointScreenState.FirstPurchaseNote, data)
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
        } else {
            dispatch(PurchasePointBusinessLogicState.DisplayCanDoWithPoints, data)
        }
    }

    fun initialPremiumMember(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.InitialPremiumMember, data)
    }

    /**
     * The premium layout has no note step; it shows its initial state and then waits.
     */
    fun onInitialPremiumMember(data: Data?) {
        changeScreenState(PurchasePointScreenState.InitialPremiumMember, data)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun tappedBuck(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.OnTappedBack)
    }

    /**
     * Starts the Play disconnect and then signals the back transition. The transition does not
     * wait for the disconnect to finish.
     */
    fun onTappedBack(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.DisconnectToGooglePlay)
        changeScreenState(PurchasePointTransitionState.Back)
    }

    fun tappedBanner(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.OnTappedBanner)
    }

    /**
     * Requests a reward advertisement URL for the point scene. Success passes only that URL to
     * BannerProcessSuccess in new data; failure shows the API error dialog.
     */
    fun onTappedBanner(data: Data?) {
        val requestParam =
            RewardURLProvider.RequestParam(RewardUtils.RewardConductor.OMIAI_POINT.sceneType)
        rewardURLProvider.request(GlobalState.EncryptSwitch.isEncrypted("reward/adreward/url"),
            requestParam,
            object : RewardURLProvider.ResponseListener {
                override fun onResponse(url: String) {
                    dispatch(PurchasePointBusinessLogicState.BannerProcessSuccess,
                        PurchasePointData(advertisementUrl = url))
                }

                override fun onErrorResponse(error: ApiError) {
                    dispatch(PurchasePointBusinessLogicState.ShowApiErrorDialog,
                        PurchasePointData(apiError = error))
                }
            })
    }

    fun onBannerProcessSuccess(data: Data?) {
        changeScreenState(PurchasePointScreenState.BannerProcessSuccess, data)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun tappedOmiaiPointTerms(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.OnTappedOmiaiPointTerms)
    }

    fun onTappedOmiaiPointTerms(data: Data?) {
        changeScreenState(PurchasePointScreenState.OnTappedOmiaiPointTerms)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun tappedFundSettlement(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.OnTappedFundSettlement)
    }

    fun onTappedFundSettlement(data: Data?) {
        changeScreenState(PurchasePointScreenState.OnTappedFundSettlement)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun tappedPointHistory(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.OnTappedPointHistory)
    }

    fun onTappedPointHistory(data: Data?) {
        changeScreenState(PurchasePointScreenState.OnTappedPointHistory)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    /**
     * Bound directly in actionLogicMap, so the lottery transition skips the business-logic step
     * that the other taps go through.
     */
    fun onTappedLotteryBanner(data: Data?) {
        changeScreenState(PurchasePointScreenState.TransitionToLottery)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    /**
     * Both outcomes of the disconnect end with UserActionWaiting, so a disconnect error does not
     * reach the screen.
     */
    fun disconnectToGooglePlay(data: Data?) {
        val disconnectData = DisconnectData(object : BillingCallback {
            override fun onComplete(result: Any?) {
                dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
            }

            override fun onError(exception: BillingError) {
                dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
            }
        })
        billingModel.disconnect(disconnectData)
    }

    /**
     * Forwards the tapped data, which must carry choseProductId for a purchase to start.
     */
    fun tappedPointPurchase(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.OnStartPurchasePoint, data)
    }

    /**
     * Logs the tap and stops with UserActionWaiting when no product id was chosen. Otherwise it
     * shows the ExecuteGooglePlay state and queries owned INAPP purchases. Both query outcomes
     * continue to CheckConsumeAndPurchase, an error with an empty list, and each copy keeps
     * choseProductId.
     */
    fun onStartPurchasePoint(data: Data?) {
        val typedData = data as? PurchasePointData
        ClientOperationUtils.sendAppLogWithParam(
            activity,
            R.string.AppLogClassPurchasePointViewModel,
            R.string.AppLogMethodOnStartPurchasePoint,
            R.string.AppLogParamPurchasePointData,
            typedData, R.string.AppLogCommentClickPurchase
        )
        if (typedData?.choseProductId.isNullOrEmpty()) {
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodOnStartPurchasePoint,
                null, R.string.AppLogCommentErrorParameter
            )
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
            return
        }
        changeScreenState(PurchasePointScreenState.ExecuteGooglePlay, typedData)
        val callback = object : BillingCallback {
            override fun onComplete(result: Any?) {
                val purchases = result as List<Purchase>
                dispatch(PurchasePointBusinessLogicState.CheckConsumeAndPurchase, typedData?.copy(inappPurchaseList = purchases))
            }

            override fun onError(exception: BillingError) {
                dispatch(PurchasePointBusinessLogicState.CheckConsumeAndPurchase, typedData?.copy(inappPurchaseList = ArrayList()))
            }
        }
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassPurchasePointViewModel,
            R.string.AppLogMethodOnStartPurchasePoint,
            null, R.string.AppLogCommentGetPurchaseList
        )
        billingModel.getPurchases(BillingClient.ProductType.INAPP, callback)
    }

    /**
     * Decides whether a new purchase may start. Owned purchases without an orderId are logged with
     * their raw JSON and skipped. Each remaining purchase yields one PurchasedStringData per
     * product, built like the receipt JSON that purchased sends to the server, and
     * PurchaseUtils.shouldConsume judges that list.
     */
    fun checkConsumeAndPurchase(data: Data?) {
        val inappPurchaseList = (data as PurchasePointData).inappPurchaseList
        val onGoingPurchases = ArrayList<PurchasedStringData>()
        for (purchase in inappPurchaseList) {
            if (purchase.orderId == null) {
                ClientOperationUtils.sendAppLogWithParams(
                    activity,
                    R.string.AppLogClassPurchasePointViewModel,
                    R.string.AppLogMethodCheckConsumeAndPurchase,
                    arrayListOf(R.string.AppLogParamPurchasedDataStr),
                    arrayListOf(purchase.originalJson),
                    R.string.AppLogCommentCheckConsumeAndPurchase
                )
                continue
            }
            for (productId in purchase.products) {
                val purchasedStringData = PurchasedStringData()
                val purchasedDataForGooglePlayPaymentFinish = PurchasedDataForGooglePlayPaymentFinish(
                    purchase.orderId!!, productId!!, purchase.purchaseTime, purchase.purchaseState, purchase.purchaseToken,
                    if (purchase.developerPayload.isEmpty()) "" else purchase.developerPayload, purchase.packageName)
                // The signature and acknowledged flag are kept beside the JSON for shouldConsume.
                purchasedStringData.purchasedDataStr = Gson().toJson(purchasedDataForGooglePlayPaymentFinish)
                purchasedStringData.signatureStr = purchase.signature
                purchasedStringData.isSubscription = false
                purchasedStringData.isAcknowledged = purchase.isAcknowledged
                onGoingPurchases.add(purchasedStringData)
            }
        }
        // When shouldConsume returns true, no purchase is started and the need-consume dialog is
        // shown with its own title.
        if (PurchaseUtils.shouldConsume(onGoingPurchases)) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodCheckConsumeAndPurchase,
                R.string.AppLogParamPurchasedStringDataList,
                onGoingPurchases,
                R.string.AppLogCommentRestored
            )
            dispatch(PurchasePointBusinessLogicState.ShowNeedConsumeDialog, PurchasePointData(dialogTitle = R.string.PurchaseNeedConsumeDialogTitle))
            return
        }
        // Without Play product details, which happens when the details fetch failed during
        // loading, there is nothing to build PurchaseData from, so the failed dialog is shown.
        if (mProductDetailsList.isEmpty()) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodCheckConsumeAndPurchase,
                R.string.AppLogParamPurchasePointData,
                data, R.string.AppLogCommentErrorGoogleConnection
            )
            dispatch(PurchasePointBusinessLogicState.ShowPurchaseFailedDialog)
            return
        }
        val typedData = data as PurchasePointData
        // A null choseProductId leaves purchaseData null. In that case no purchase is launched and
        // nothing further is dispatched.
        val purchaseData = typedData.choseProductId?.let { PurchaseData(activity, it, mProductDetailsList) }
        ClientOperationUtils.sendAppLogWithParam(
            activity,
            R.string.AppLogClassPurchasePointViewModel,
            R.string.AppLogMethodCheckConsumeAndPurchase,
            R.string.AppLogParamPurchaseData, purchaseData, R.string.AppLogCommentStartPurchase
        )
        if (purchaseData != null) {
            // The purchase result is delivered to onPurchasesUpdated, the listener given at setup,
            // not to this method.
            billingModel.purchase(purchaseData)
        }
    }

    /**
     * Sends the receipt JSON and signature to the server's payment-finish endpoint while the
     * indicator shows. Any response goes to the success step, with successFinishAPI taken from the
     * response and any earlier error cleared. An API error goes to the failure step with
     * successFinishAPI set to false. Each retry resends this same data.
     */
    fun requestPurchaseOmiaiApi(data: Data?) {
        changeScreenState(PurchasePointScreenState.DisplayIndicator)
        val purchasePointData = data as PurchasePointData
        ClientOperationUtils.sendAppLogWithParam(
            activity,
            R.string.AppLogClassPurchasePointViewModel,
            R.string.AppLogMethodRequestPurchaseOmiaiApi,
            R.string.AppLogParamPurchasePointData,
            purchasePointData,
            R.string.AppLogCommentStartOmiaiPaymentProcess
        )
        GooglePlayPaymentFinishProvider(
            purchasePointData.purchaseDataJson,
            purchasePointData.dataSignature,
            false
        ).requestPaymentFinish(
            GlobalState.EncryptSwitch.isEncrypted("google/purchase/finish"),
            object : GooglePlayPaymentFinishProvider.ResponseListener {
                override fun onResponse(success: Boolean) {
                    dispatch(
                        PurchasePointBusinessLogicState.SuccessPurchaseOmiai,
                        purchasePointData.copy(apiError = null, successFinishAPI = success)
                    )
                }

                override fun onErrorResponse(error: ApiError) {
                    dispatch(
                        PurchasePointBusinessLogicState.FailurePurchaseOmiai,
                        purchasePointData.copy(apiError = error, successFinishAPI = false)
                    )
                }
            }
        )
    }

    /**
     * A response with success false hides the indicator and shows the need-consume dialog with the
     * failed-to-consume title, so the purchase is not consumed. On success it refreshes the
     * account, reports analytics, and after 2000 ms on the main thread re-queries and consumes
     * owned purchases.
     */
    fun successPurchaseOmiai(data: Data?) {
        val purchasePointData = data as PurchasePointData
        if (!purchasePointData.successFinishAPI) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodSuccessPurchaseOmiai,
                R.string.AppLogParamPurchasePointData,
                purchasePointData, R.string.AppLogCommentErrorApi
            )
            changeScreenState(PurchasePointScreenState.HideIndicator)
            dispatch(
                PurchasePointBusinessLogicState.ShowNeedConsumeDialog,
                PurchasePointData(dialogTitle = R.string.PurchaseFailedToConsumeDialogTitle)
            )
            return
        }
        // The null listener means nothing here waits for the refreshed account.
        LoginManager.getInstance().refreshAccountEntity(null)
        // Analytics runs as its own step and does not hold up the delayed final check below.
        dispatch(PurchasePointBusinessLogicState.RequestLogPurchaseOmiai, purchasePointData)
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassPurchasePointViewModel,
            R.string.AppLogMethodSuccessPurchaseOmiai,
            null, R.string.AppLogCommentConsumptionApprovedProduct
        )
        Handler(Looper.getMainLooper()).postDelayed(
            { dispatch(PurchasePointBusinessLogicState.FinalCheckAndConsumeInappPurchases, purchasePointData) }, 2000)
    }

    /**
     * Handles a server error for the receipt. ALREADY_SETTLED goes on to the final consume after
     * 2000 ms, like a success, but with successFinishAPI false, so consumeAndPurchaseFinish ends
     * with the API error dialog. HTTP errors and the FALSIFICATION, GOOGLE_NETWORK and
     * RECEIPT_STATUS payment errors are retried while the count is below 10.
     */
    fun failurePurchaseOmiai(data: Data?) {
        changeScreenState(PurchasePointScreenState.HideIndicator)
        val purchasePointData = data as PurchasePointData
        if (purchasePointData.apiError?.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.ALREADY_SETTLED)!!) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                R.string.AppLogParamPurchasePointData,
                purchasePointData,
                R.string.AppLogCommentApprovalDuplication
            )
            Handler(Looper.getMainLooper()).postDelayed(
                { dispatch(PurchasePointBusinessLogicState.FinalCheckAndConsumeInappPurchases, purchasePointData) }, 2000)
            return
        }
        // Failures at counts 0 to 9 each retry and increment the count, so ten retries run. The
        // next retryable failure finds the count at 10 and takes the restore path below.
        if (purchaseRetryCount < 10) {
            if (purchasePointData.apiError!!.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION)) {
                ClientOperationUtils.sendAppLogWithParam(
                    activity,
                    R.string.AppLogClassPurchasePointViewModel,
                    R.string.AppLogMethodFailurePurchaseOmiai,
                    R.string.AppLogParamPurchaseRetryCount,
                    purchaseRetryCount,
                    R.string.AppLogCommentRetryLessThen10
                )
                purchaseRetryCount++
                dispatch(PurchasePointBusinessLogicState.RequestPurchaseOmiaiApi, purchasePointData)
                return
            } else if (purchasePointData.apiError!!.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR) ||
                purchasePointData.apiError!!.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR) ||
                purchasePointData.apiError!!.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR)
            ) {
                ClientOperationUtils.sendAppLogWithParam(
                    activity,
                    R.string.AppLogClassPurchasePointViewModel,
                    R.string.AppLogMethodFailurePurchaseOmiai,
                    R.string.AppLogParamPurchaseRetryCount,
                    purchaseRetryCount,
                    R.string.AppLogCommentRetryLessThen10
                )
                purchaseRetryCount++
                dispatch(PurchasePointBusinessLogicState.RequestPurchaseOmiaiApi, purchasePointData)
                return
            }
        }
        // After ten retries the count goes back to 0 and the restore dialog is shown with the
        // receipt data.
        if (purchaseRetryCount >= 10
            && (purchasePointData.apiError!!.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION)
                    || purchasePointData.apiError!!.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR)
                    || purchasePointData.apiError!!.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR)
                    || purchasePointData.apiError!!.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR))
        ) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                R.string.AppLogParamPurchaseRetryCount,
                purchaseRetryCount, R.string.AppLogCommentRetryMore10
            )
            purchaseRetryCount = 0
            changeScreenState(PurchasePointScreenState.DisplayRestoreDialog, purchasePointData)
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
            return
        }
        // Errors outside the retry and settled cases show the API error dialog. When the activity
        // is finishing, no dialog is shown and nothing is dispatched.
        if (!activity.isFinishing) {
            ClientOperationUtils.sendAppLog(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodFailurePurchaseOmiai,
                null, R.string.AppLogCommentErrorOther
            )
            dispatch(PurchasePointBusinessLogicState.ShowApiErrorDialog, purchasePointData)
        }
    }

    /**
     * Runs the same query as onCheckAndConsumeInappPurchases but ends in ConsumeAndPurchaseFinish.
     * A query error continues with an empty list, so nothing is consumed, but the result dialog
     * still shows.
     */
    fun onFinalCheckAndConsumeInappPurchases(data: Data?) {
        val purchasePointData = data as PurchasePointData?
        billingModel.getPurchases(BillingClient.ProductType.INAPP,
            object : BillingCallback {
                override fun onComplete(result: Any?) {
                    val inappPurchaseList = (result as List<Purchase>)
                    dispatch(PurchasePointBusinessLogicState.ConsumeAndPurchaseFinish,
                        purchasePointData?.copy(inappPurchaseList = inappPurchaseList))
                }

                override fun onError(exception: BillingError) {
                    dispatch(PurchasePointBusinessLogicState.ConsumeAndPurchaseFinish,
                        purchasePointData?.copy(inappPurchaseList = ArrayList()))
                }
            })
    }

    /**
     * Consumes acknowledged owned purchases without waiting for the results, and hides the
     * indicator. It then shows the complete dialog when the server finish succeeded, or the API
     * error dialog otherwise. A finishing activity gets no dialog, only UserActionWaiting.
     */
    fun consumeAndPurchaseFinish(data: Data?) {
        val inappPurchaseList = (data as PurchasePointData).inappPurchaseList
        val consumeResponseListener = object : BillingCallback {
            // The consumption result is not needed here
            override fun onComplete(result: Any?) {}

            override fun onError(exception: BillingError) {}
        }
        for (purchase in inappPurchaseList) {
            if (!purchase.isAcknowledged) {
            } else {
                billingModel.consume(purchase.purchaseToken, consumeResponseListener)
            }
        }
        changeScreenState(PurchasePointScreenState.HideIndicator)
        if (activity.isFinishing) {
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
            return
        }
        if (data.successFinishAPI) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodConsumeAndPurchaseFinish,
                R.string.AppLogParamPurchasePointData,
                data, R.string.AppLogCommentSuccessPayment
            )
            dispatch(PurchasePointBusinessLogicState.ShowPurchaseCompleteDialog)
        } else {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassPurchasePointViewModel,
                R.string.AppLogMethodConsumeAndPurchaseFinish,
                R.string.AppLogParamPurchasePointData,
                data, R.string.AppLogCommentFailurePayment
            )
            dispatch(PurchasePointBusinessLogicState.ShowApiErrorDialog, data)
        }
    }

    /**
     * Waits right away. Once the account refresh answers, success or error alike, it moves on to
     * the purchase status transition.
     */
    fun onRefreshAndTransitionToPurchaseStatus(data: Data?) {
        LoginManager.getInstance().refreshAccountEntity(object : LoginManager.ResponseListener {
            override fun onResponse(provider: LoginManager) {
                dispatch(PurchasePointBusinessLogicState.TransitionToPurchaseStatus)
            }

            override fun onErrorResponse(apiError: ApiError) {
                dispatch(PurchasePointBusinessLogicState.TransitionToPurchaseStatus)
            }
        })
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun onTransitionToPurchaseStatus(data: Data?) {
        changeScreenState(PurchasePointScreenState.TransitionToPurchaseStatus)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    /**
     * Passes on the data, which carries the dialogTitle chosen by the step that asked for the
     * dialog.
     */
    fun onShowNeedConsumeDialog(data: Data?) {
        changeScreenState(PurchasePointScreenState.ShowNeedConsumeDialog, data)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun onShowAlreadyOwnDialog(data: Data?) {
        changeScreenState(PurchasePointScreenState.ShowAlreadyOwnDialog)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    /**
     * The data carries the apiError for the dialog.
     */
    fun onShowApiErrorDialog(data: Data?) {
        changeScreenState(PurchasePointScreenState.ShowApiErrorDialog, data)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun onShowPurchaseCompleteDialog(data: Data?) {
        changeScreenState(PurchasePointScreenState.ShowPurchaseCompleteDialog)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    fun onShowPurchaseFailedDialog(data: Data?) {
        changeScreenState(PurchasePointScreenState.ShowPurchaseFailedDialog)
        dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
    }

    /**
     * Turns Play purchases into server receipt requests. For each product matching choseProductId
     * it builds the receipt JSON and dispatches RequestPurchaseOmiaiApi with new data holding only
     * the JSON and signature. An empty or null list logs a parameter error and waits. If no
     * product matches, nothing is dispatched.
     */
    fun purchased(data: Data?) {
        val typedData = data as PurchasePointData
        val purchases = typedData.purchases
        val methodRes = R.string.AppLogMethodPurchased
        val clazzRes = R.string.AppLogClassPurchasePointViewModel
        if (purchases.isNullOrEmpty()) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                clazzRes,
                methodRes,
                R.string.AppLogParamPurchasePointData,
                data,
                R.string.AppLogCommentErrorParameter
            )
            dispatch(PurchasePointBusinessLogicState.UserActionWaiting)
            return
        }
        for (purchase in purchases) {
            // && binds tighter than ||, so this skips null entries and any state other than 1
            // (PURCHASED) or 2 (PENDING).
            if (purchase == null || purchase.purchaseState != 1 && purchase.purchaseState != 2) continue
            for (product in purchase.products) {
                if (product == typedData?.choseProductId) {
                    val purchasedDataForGooglePlayPaymentFinish = PurchasedDataForGooglePlayPaymentFinish(
                        purchase.orderId!!,
                        product!!,
                        purchase.purchaseTime,
                        purchase.purchaseState,
                        purchase.purchaseToken,
                        if (purchase.developerPayload.isEmpty()) "" else purchase.developerPayload,
                        purchase.packageName
                    )
                    // An exception while serialising shows the need-consume dialog with the
                    // failed-to-consume title, and the server is not contacted.
                    try {
                        val purchaseDataJson = Gson().toJson(purchasedDataForGooglePlayPaymentFinish)
                        val signature = purchase.signature
                        val data = PurchasePointData(
                            purchaseDataJson = purchaseDataJson,
                            dataSignature = signature
                        )
                        ClientOperationUtils.sendAppLogWithParam(
                            activity,
                            clazzRes,
                            methodRes,
                            R.string.AppLogParamPurchaseDataJson,
                            purchaseDataJson,
                            R.string.AppLogCommentSyncOmiaiServer
                        )

                        dispatch(PurchasePointBusinessLogicState.RequestPurchaseOmiaiApi, data)
                    } catch (e: Exception) {
                        ClientOperationUtils.sendAppLog(
                            activity,
                            clazzRes,
                            methodRes,
                            null,
                            R.string.AppLogCommentFailurePurchase
                        )
                        dispatch(PurchasePointBusinessLogicState.ShowNeedConsumeDialog,
                            PurchasePointData(dialogTitle = R.string.PurchaseFailedToConsumeDialogTitle))
                    }
                }
            }
        }
    }

    /**
     * Drops the incoming data, because the refresh step needs none.
     */
    fun refreshAndTransitionToPurchaseStatus(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.RefreshAndTransitionToPurchaseStatus)
    }

    /**
     * Finishing only disconnects from Play. Unlike onTappedBack, it triggers no back transition.
     */
    fun finish(data: Data?) {
        dispatch(PurchasePointBusinessLogicState.DisconnectToGooglePlay)
    }
}
