/*
 * Runs the premium subscription purchase screen as a chain of states: UI actions dispatch
 * business-logic states, and each step calls a provider or the billing model, then dispatches the
 * next Success or Failure state with a copy of PurchasePremiumData. On start, the premium status,
 * the account's hasPremium flag, premium select, the server product list, the billing connection
 * and the Google Play product details decide whether the purchase button shows. A purchase tap
 * checks the account and purchase history and opens Google Play. The listener in setUpData then
 * passes the result to the finish request, which is retried on some errors, and on to account
 * refresh and analytics. Steps copy their data from the single property LiveData, and setup comes
 * before connect.
 */
package com.bellavia.android.matching.ui.purchasePremium

import android.app.Activity
import android.app.Application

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
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.GooglePlayPaymentFinishProvider
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.providerif.pointUse.PointUseProvider
import com.bellavia.spmodel.providerif.premiumSelect.PremiumSelectProvider
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider
import com.bellavia.spmodel.serverexception.GooglePlayPaymentExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.bellavia.spmodel.util.ThreadTaskQueue

import entity.purchase.ProductsEntity
import entity.unbundle.sorted_search.StatusEntity

/**
 * Takes the Activity for billing calls (SetUpData, PurchaseData), for analytics and for
 * isFinishing checks. billingModel is cast to GooglePlayBillingModel in
 * fetchProductListFromGooglePlay and getPurchasedStringDataList, so those paths need that
 * implementation or the cast throws.
 */
class PurchasePremiumViewModel(
    internal val activity: Activity,
    application: Application,
    private val billingModel: BillingModel,
    private val pointUseProvider: PointUseProvider,
    private val purchaseProductsProvider: PurchaseProductsProvider,
    private val premiumSelectProvider: PremiumSelectProvider
) : BaseViewModel(application) {

    /// 再試行回数
    private var purchaseRetryCount = 0

    /**
     * Exposes every PurchasePremiumTransitionState value as a list, in declaration order.
     */
    val transitionStateList: List<TransitionState> = PurchasePremiumTransitionState.values().asList()

    /**
     * Holds exactly one entry, keyed by the id of the first PurchasePremiumScreenState value.
     * getPurchasePremiumProperty reads with the same key, so the two must stay in step or that
     * lookup misses. The property starts with screen state None and a default PurchasePremiumData,
     * which later steps copy from.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> =
        mapOf(
            PurchasePremiumScreenState.values().first().id to
                    MutableLiveData(
                        PurchasePremiumProperty(
                            fragmentScreenState = PurchasePremiumScreenState.None,
                            data = PurchasePremiumData()
                        )
                    )
        )

    /**
     * This map and the three below are empty, so no action or screen state on this screen carries
     * event or advertisement tags.
     */
    override val actionEventTagMap = mapOf<Action, List<String>>()

    override val actionAdvertisementTagMap = mapOf<Action, List<String>>()

    override val screenStateEventTagMap = mapOf<FragmentScreenState, List<String>>()

    override val screenStateAdvertisementTagMap = mapOf<FragmentScreenState, List<String>>()

    /**
     * Pairs each UI action with its handler. The handlers ignore their Data argument, and all of
     * them except onTappedLotteryBanner only dispatch the business-logic state that does the work.
     */
    override val actionLogicMap: Map<Action, (Data?) -> Unit> = mapOf(
        PurchasePremiumAction.Initial to ::onInitial,
        PurchasePremiumAction.OnTappedBack to ::onBackScreen,
        PurchasePremiumAction.OnTappedApplyPremiumPack to ::onTappedApplyPremiumPack,
        PurchasePremiumAction.OnTappedPlanCompare to ::onTappedPlanCompare,
        PurchasePremiumAction.OnTappedTermsOfUse to ::onTappedTermsOfUse,
        PurchasePremiumAction.OnTappedSpecifiedCommercial to ::onTappedSpecifiedCommercial,
        PurchasePremiumAction.OnTappedExpirationDate to ::onTappedExpirationDate,
        PurchasePremiumAction.OnTappedButtonComplete to ::onTappedButtonComplete,
        PurchasePremiumAction.OnTappedButtonNeedConsume to ::onTappedButtonNeedConsume,
        PurchasePremiumAction.OnTappedLotteryBanner to ::onTappedLotteryBanner,
        PurchasePremiumAction.Finish to ::finish
    )

    /**
     * Pairs each business-logic state with the step that runs for it. UserActionWaiting, which
     * most chains end on, and None have no entry in this map.
     */
    override val businessLogicMap: Map<BusinessLogicState, (Data?) -> Unit> = mapOf(
        PurchasePremiumBusinessLogicState.BackScreen to ::backScreen,
        PurchasePremiumBusinessLogicState.TransitionToPlanCompare to ::transitionToPlanCompare,
        PurchasePremiumBusinessLogicState.TransitionToTermsOfUse to ::transitionToTermsOfUse,
        PurchasePremiumBusinessLogicState.TransitionToSpecifiedCommercial to ::transitionToSpecifiedCommercial,
        PurchasePremiumBusinessLogicState.TransitionToExpirationDate to ::transitionToExpirationDate,
        PurchasePremiumBusinessLogicState.RequestPremiumStatus to ::requestPremiumStatus,
        PurchasePremiumBusinessLogicState.SuccessRequestPremiumStatus to ::successRequestPremiumStatus,
        PurchasePremiumBusinessLogicState.FailureRequestPremiumStatus to ::failureRequestPremiumStatus,
        PurchasePremiumBusinessLogicState.CheckPremiumStatus to ::checkPremiumStatus,
        PurchasePremiumBusinessLogicState.RequestPremiumSelect to ::requestPremiumSelect,
        PurchasePremiumBusinessLogicState.SuccessRequestPremiumSelect to ::successRequestPremiumSelect,
        PurchasePremiumBusinessLogicState.FailureRequestPremiumSelect to ::failureRequestPremiumSelect,
        PurchasePremiumBusinessLogicState.RequestPurchaseProducts to ::requestPurchaseProducts,
        PurchasePremiumBusinessLogicState.RequestPurchaseProductsForLotteryBanner to ::requestPurchaseProductsForLotteryBanner,
        PurchasePremiumBusinessLogicState.SuccessRequestPurchaseProducts to ::successRequestPurchaseProducts,
        PurchasePremiumBusinessLogicState.FailureRequestPurchaseProducts to ::failureRequestPurchaseProducts,
        PurchasePremiumBusinessLogicState.GoogleSetup to ::googleSetup,
        PurchasePremiumBusinessLogicState.GoogleConnect to ::googleConnect,
        PurchasePremiumBusinessLogicState.SuccessGoogleConnect to ::successGoogleConnect,
        PurchasePremiumBusinessLogicState.FailureGoogleConnect to ::failureGoogleConnect,
        PurchasePremiumBusinessLogicState.FetchProductListFromGooglePlay to ::fetchProductListFromGooglePlay,
        PurchasePremiumBusinessLogicState.SuccessFetchProductListFromGooglePlay to ::successFetchProductListFromGooglePlay,
        PurchasePremiumBusinessLogicState.FailureFetchProductListFromGooglePlay to ::failureFetchProductListFromGooglePlay,
        PurchasePremiumBusinessLogicState.CheckCanPurchasePremium to ::checkCanPurchasePremium,
        PurchasePremiumBusinessLogicState.RequestPurchaseGoogle to ::requestPurchaseGoogle,
        PurchasePremiumBusinessLogicState.SuccessPurchaseGoogle to ::successPurchaseGoogle,
        PurchasePremiumBusinessLogicState.RequestPurchaseOmiai to ::requestPurchaseOmiai,
        PurchasePremiumBusinessLogicState.SuccessPurchaseOmiai to ::successPurchaseOmiai,
        PurchasePremiumBusinessLogicState.FailurePurchaseOmiai to ::failurePurchaseOmiai,
        PurchasePremiumBusinessLogicState.RequestLogPurchaseOmiai to ::requestLogPurchaseOmiai,
        PurchasePremiumBusinessLogicState.RequestRefreshAccountEntity to ::requestRefreshAccountEntity,
        PurchasePremiumBusinessLogicState.TransitionToAccountStatus to ::transitionToAccountStatus,
        PurchasePremiumBusinessLogicState.DisconnectToGooglePlay to ::disconnectToGooglePlay
    )

    /**
     * Starts with a single entry, keyed by the id of the first PurchasePremiumBusinessLogicState
     * value, holding None.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        PurchasePremiumBusinessLogicState.values()
            .first().id to PurchasePremiumBusinessLogicState.None
    )

    /// 定期購読商品の処理結果が返ってくるコールバックリスナー
    private val setUpData: SetUpData = SetUpData(
        activity,
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Only an OK result with a non-null purchase list goes on. The purchases are
                // copied into the property's current data so that successPurchaseGoogle can match
                // them against the chooseProductId kept there. An OK result with null purchases
                // falls through to the final else and shows the purchase-failed dialog.
                dispatch(
                    PurchasePremiumBusinessLogicState.SuccessPurchaseGoogle,
                    getPurchasePremiumProperty()?.data?.copy(
                        purchases = purchases
                    )
                )
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // User cancellation returns to waiting with no dialog.
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                // A dropped billing service connection is handled like a cancel: no dialog, just
                // waiting.
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Google Play reports the subscription as already owned; this is the same dialog
                // checkCanPurchasePremium shows for an account with hasPremium.
                changeScreenState(PurchasePremiumScreenState.DisplayAlreadyOwnErrorDialog)
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
            } else {
                // Any other response code shows the generic purchase-failed dialog.
                changeScreenState(PurchasePremiumScreenState.DisplayPurchaseFailedErrorDialog)
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
            }
        }
    )

    /**
     * Returns the current value of the single property LiveData, or null while it has none. Every
     * step that builds new data copies from this value, so the result holds whatever fields were
     * last stored there.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getPurchasePremiumProperty(): PurchasePremiumProperty? {
        return (propertyMap[PurchasePremiumScreenState.values().first().id]
                as MutableLiveData<PurchasePremiumProperty>).value
    }

    /**
     * Entry point of the screen flow. Premium status is requested first, and both its success and
     * its failure go on to CheckPremiumStatus.
     */
    private fun onInitial(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.RequestPremiumStatus)
    }

    private fun onBackScreen(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.BackScreen)
    }

    /**
     * The purchase itself starts only after checkCanPurchasePremium passes its account and history
     * checks.
     */
    private fun onTappedApplyPremiumPack(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.CheckCanPurchasePremium)
    }

    private fun onTappedPlanCompare(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.TransitionToPlanCompare)
    }

    private fun onTappedTermsOfUse(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.TransitionToTermsOfUse)
    }

    private fun onTappedSpecifiedCommercial(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.TransitionToSpecifiedCommercial)
    }

    private fun onTappedExpirationDate(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.TransitionToExpirationDate)
    }

    /**
     * After a completed purchase the account is refreshed before moving to the account status
     * screen; the need-consume button below goes there without the refresh.
     */
    private fun onTappedButtonComplete(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.RequestRefreshAccountEntity)
    }

    private fun onTappedButtonNeedConsume(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.TransitionToAccountStatus)
    }

    /**
     * Handled directly, without a business-logic state: shows the lottery transition and returns
     * to waiting.
     */
    private fun onTappedLotteryBanner(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.TransitionToLottery)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }


    /**
     * Unlike the other transitions, this changes to a TransitionState and dispatches no waiting
     * state afterwards.
     */
    private fun backScreen(data: Data?) {
        changeScreenState(PurchasePremiumTransitionState.DestroyScreen)
    }

    /**
     * Each of the four transition steps only sets a screen state naming the destination and then
     * returns to waiting. Terms of use, specified commercial and expiration date below follow the
     * same pattern.
     */
    private fun transitionToPlanCompare(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.TransitionToPlanCompare)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    private fun transitionToTermsOfUse(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.TransitionToTermsOfUse)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    private fun transitionToSpecifiedCommercial(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.TransitionToSpecifiedCommercial)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    private fun transitionToExpirationDate(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.TransitionToExpirationDate)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    /**
     * Fetches the point-use status. On success the callback copies the property's data, clearing
     * any earlier apiError and storing the StatusEntity. On error it stores the ApiError and
     * clears statusEntity, so the copy never holds a result and an error together.
     */
    private fun requestPremiumStatus(data: Data?) {
        pointUseProvider.status(object : PointUseProvider.CheckResponseListener {
            override fun onResponse(result: StatusEntity) {
                dispatch(
                    PurchasePremiumBusinessLogicState.SuccessRequestPremiumStatus,
                    getPurchasePremiumProperty()?.data?.copy(
                        apiError = null,
                        statusEntity = result
                    )
                )
            }

            override fun onErrorResponse(error: ApiError) {
                dispatch(
                    PurchasePremiumBusinessLogicState.FailureRequestPremiumStatus,
                    getPurchasePremiumProperty()?.data?.copy(
                        apiError = error,
                        statusEntity = null
                    )
                )
            }
        })
    }

    /**
     * Chooses the premium-provided display from statusEntity.enabled, and a null statusEntity
     * counts as not provided. Either way CheckPremiumStatus runs next, so the status display and
     * the purchase button logic are decided separately.
     */
    private fun successRequestPremiumStatus(data: Data?) {
        val purchasePremiumData = data as PurchasePremiumData
        purchasePremiumData.statusEntity?.let { statusEntity ->
            if (statusEntity.enabled) {
                changeScreenState(PurchasePremiumScreenState.DisplayPremiumProvided)
            } else {
                changeScreenState(PurchasePremiumScreenState.DisplayPremiumNotProvided)
            }
        } ?: changeScreenState(PurchasePremiumScreenState.DisplayPremiumNotProvided)

        dispatch(PurchasePremiumBusinessLogicState.CheckPremiumStatus)
    }

    /**
     * A failed status request shows the not-provided display instead of an error, and the flow
     * continues as it does on success.
     */
    private fun failureRequestPremiumStatus(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.DisplayPremiumNotProvided)
        dispatch(PurchasePremiumBusinessLogicState.CheckPremiumStatus)
    }

    /**
     * Reads hasPremium from the logged-in account held by LoginManager, not from the status
     * response. Premium holders get only the lottery-banner product request; everyone else goes
     * through premium select and the full product and billing setup.
     */
    private fun checkPremiumStatus(data: Data?) {
        // 既にプレミアムプランの場合はプレミアムパックボタンを非表示とする
        val hasPremium = LoginManager.getInstance().accountEntity.summary.hasPremium

        if (hasPremium) {
            changeScreenState(PurchasePremiumScreenState.HidePurchasePremiumButton)
            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
            // The banner request is dispatched only after the button is hidden and the screen has
            // returned to waiting.
            dispatch(PurchasePremiumBusinessLogicState.RequestPurchaseProductsForLotteryBanner)

        } else {
            dispatch(PurchasePremiumBusinessLogicState.RequestPremiumSelect)
        }

    }

    /**
     * Calls the premium-select provider. The first function given to either receives the error and
     * goes to FailureRequestPremiumSelect with the apiError copied into the property data. The
     * second ignores the success value and moves on to the server product list.
     */
    private fun requestPremiumSelect(data: Data?) {
        premiumSelectProvider.request { result ->
            result.either(
                { error ->
                    dispatch(
                        PurchasePremiumBusinessLogicState.FailureRequestPremiumSelect,
                        getPurchasePremiumProperty()?.data?.copy(
                            apiError = error
                        )
                    )
                },
                {
                    dispatch(PurchasePremiumBusinessLogicState.SuccessRequestPremiumSelect)
                }
            )
        }
    }

    private fun successRequestPremiumSelect(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.RequestPurchaseProducts)
    }

    /**
     * A failed premium select shows an error dialog carrying the apiError and hides the purchase
     * button. Products are still requested afterwards so the lottery banner can appear.
     */
    private fun failureRequestPremiumSelect(data: Data?) {
        val purchasePremiumData = data as PurchasePremiumData
        changeScreenState(
            PurchasePremiumScreenState.DisplayErrorDialogAndHidePurchasePremiumButton,
            purchasePremiumData
        )
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
        dispatch(PurchasePremiumBusinessLogicState.RequestPurchaseProductsForLotteryBanner)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    private fun requestPurchaseProducts(data: Data?) {
        // The encryption choice is looked up by endpoint path, so this request and the
        // lottery-banner request share the same switch.
        val shouldEncryptAPI = GlobalState.EncryptSwitch.isEncrypted("purchase/products")

        purchaseProductsProvider.request(shouldEncryptAPI, object :
                PurchaseProductsProvider.ResponseListener {
                override fun onResponse(productsEntity: ProductsEntity) {
                    dispatch(
                        PurchasePremiumBusinessLogicState.SuccessRequestPurchaseProducts,
                        getPurchasePremiumProperty()?.data?.copy(
                            apiError = null,
                            productsEntity = productsEntity
                        )
                    )
                }

                override fun onErrorResponse(error: ApiError) {
                    dispatch(
                        PurchasePremiumBusinessLogicState.FailureRequestPurchaseProducts,
                        getPurchasePremiumProperty()?.data?.copy(
                            apiError = error,
                            productsEntity = null
                        )
                    )
                }
            })
    }

    /**
     * Sends the same product request as requestPurchaseProducts, but its result only feeds the
     * lottery banner. Success shows DisplayLotteryBanner with the products copied in and goes
     * straight to waiting; an error is silent and shows no banner.
     */
    private fun requestPurchaseProductsForLotteryBanner(data: Data?) {
        val shouldEncryptAPI = GlobalState.EncryptSwitch.isEncrypted("purchase/products")

        purchaseProductsProvider.request(shouldEncryptAPI, object :
                PurchaseProductsProvider.ResponseListener {
                override fun onResponse(productsEntity: ProductsEntity) {
                    val data = getPurchasePremiumProperty()?.data?.copy(
                        apiError = null,
                        productsEntity = productsEntity
                    )
                    changeScreenState(
                        PurchasePremiumScreenState.DisplayLotteryBanner,
                        data
                    )
                    dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                }

                override fun onErrorResponse(error: ApiError) {
                    dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                }
            })
    }

    /**
     * The purchase button depends on the server listing at least one premium product. A null
     * productsEntity or a null or empty premium list hides the button without touching billing;
     * otherwise the data, products included, goes on to billing setup.
     */
    private fun successRequestPurchaseProducts(data: Data?) {
        val purchasePremiumData = data as PurchasePremiumData
        if (purchasePremiumData.productsEntity?.premium.isNullOrEmpty()) {
            changeScreenState(PurchasePremiumScreenState.HidePurchasePremiumButton)
            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
        } else {
            dispatch(PurchasePremiumBusinessLogicState.GoogleSetup, purchasePremiumData)
        }
    }

    /**
     * A failed product request only hides the button; no error dialog is shown.
     */
    private fun failureRequestPurchaseProducts(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.HidePurchasePremiumButton)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    /**
     * Hands setUpData, with its purchase listener, to the billing model before connecting. The
     * data holding productsEntity is passed on unchanged so the fetch step can build its product
     * ID list from it.
     */
    private fun googleSetup(data: Data?) {
        billingModel.setup(setUpData)
        dispatch(PurchasePremiumBusinessLogicState.GoogleConnect, data)
    }

    /**
     * Only a CONNECTED result continues, carrying the products data to SuccessGoogleConnect.
     * DISCONNECTED returns to waiting, any other result value dispatches nothing, and an error
     * hides the purchase button through FailureGoogleConnect.
     */
    private fun googleConnect(data: Data?) {
        billingModel.connect(
            ConnectData(object : BillingCallback {
                override fun onComplete(result: Any?) {
                    if (result == ConnectType.CONNECTED) {
                        dispatch(
                            PurchasePremiumBusinessLogicState.SuccessGoogleConnect,
                            data
                        )
                    } else if (result == ConnectType.DISCONNECTED) {
                        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                    }
                }

                override fun onError(exception: BillingError) {
                    dispatch(PurchasePremiumBusinessLogicState.FailureGoogleConnect)
                }
            })
        )
    }

    /**
     * Starts the Google Play product-details fetch, then also shows the lottery banner from the
     * same products data. The fetch callback decides whether the purchase button appears.
     */
    private fun successGoogleConnect(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.FetchProductListFromGooglePlay, data)

        changeScreenState(PurchasePremiumScreenState.DisplayLotteryBanner, data)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    /**
     * Connection errors hide the purchase button without a dialog.
     */
    private fun failureGoogleConnect(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.HidePurchasePremiumButton)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    /**
     * Builds the ID list from every premium product the server returned, in order. For premium
     * products with IDs p1 and p2, the request asks for [p1, p2] as subscriptions; a null
     * productsEntity or premium list gives an empty ID list.
     */
    private fun fetchProductListFromGooglePlay(data: Data?) {
        // Googleサーバーにお願いする商品一覧の取得
        val purchasePremiumData = data as PurchasePremiumData
        val skuList = arrayListOf<String>()

        purchasePremiumData.productsEntity?.let { productEntity ->
            productEntity.premium?.forEach {
                skuList.add(it.productId)
            }
        }

        // Googleから商品一覧を取得する
        (billingModel as GooglePlayBillingModel).fetch(skuList, BillingClient.ProductType.SUBS, object : BillingCallback {
            @Suppress("UNCHECKED_CAST")
            override fun onComplete(result: Any?) {
                // A null or empty details list is handled like an error. A non-empty list is
                // copied into the data captured from the caller, not into a fresh read of the
                // property.
                val productDetailsList = result as List<ProductDetails>?
                if (productDetailsList.isNullOrEmpty()) {
                    dispatch(PurchasePremiumBusinessLogicState.FailureFetchProductListFromGooglePlay)
                } else {
                    dispatch(
                        PurchasePremiumBusinessLogicState.SuccessFetchProductListFromGooglePlay,
                        purchasePremiumData.copy(
                            productDetailsList = productDetailsList
                        )
                    )
                }
            }

            override fun onError(exception: BillingError) {
                dispatch(PurchasePremiumBusinessLogicState.FailureFetchProductListFromGooglePlay)
            }
        })
    }

    /**
     * An empty list hides the button. A non-empty one hands the data carrying productDetailsList
     * to the button display, and checkCanPurchasePremium and requestPurchaseGoogle later read
     * productDetailsList from the property.
     */
    private fun successFetchProductListFromGooglePlay(data: Data?) {
        val purchasePremiumData = data as PurchasePremiumData

        if (!purchasePremiumData.productDetailsList.isNullOrEmpty()) {
            changeScreenState(
                PurchasePremiumScreenState.DisplayPurchasePremiumButton,
                purchasePremiumData
            )
            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
        } else {
            changeScreenState(PurchasePremiumScreenState.HidePurchasePremiumButton)
            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
        }
    }

    /**
     * Fetch failures end with the button hidden and no dialog.
     */
    private fun failureFetchProductListFromGooglePlay(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.HidePurchasePremiumButton)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    /**
     * Runs on the purchase tap. An account that already has premium gets the already-owned dialog;
     * otherwise the subscription purchase history from Google Play is checked. Rejected history
     * shows the reject dialog, history needing consumption shows the out-of-sync dialog, and only
     * a clean history with product details in the property reaches RequestPurchaseGoogle. If the
     * history query fails, only waiting is dispatched and none of these checks run.
     */
    private fun checkCanPurchasePremium(data: Data?) {
        // 購入済みの場合はエラーダイアログを表示する
        val hasPremium = LoginManager.getInstance().accountEntity.summary.hasPremium

        if (hasPremium) {
            changeScreenState(PurchasePremiumScreenState.DisplayAlreadyOwnErrorDialog)
            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)

        } else {
            // 未購入済みの場合のみ処理する
            // 購読履歴を確認して不具合で残ったものがないかチェック
            getPurchasedStringDataList(object : PurchasePremiumCallback {
                override fun onGetPurchasedDataList(purchasedDataList: List<PurchasedStringData>) {
                    if (PurchaseUtils.isRejected(purchasedDataList)) {
                        changeScreenState(PurchasePremiumScreenState.DisplayRejectPurchaseErrorDialog)
                        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)

                        // 消費(オミアイにjsonをもってAPIを叩く処理が必要なケース)
                    } else if (PurchaseUtils.shouldConsume(purchasedDataList)) {
                        changeScreenState(PurchasePremiumScreenState.DisplayNeedConsumeDialogWithOutOfSync)
                        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)

                        // 正常
                    } else {
                        // Reads productDetailsList from the property rather than from this step's
                        // data argument, so it depends on the details having been stored there
                        // earlier. With none, the purchase-failed dialog is shown instead of
                        // opening Google Play.
                        val data = getPurchasePremiumProperty()?.data as PurchasePremiumData
                        if (data.productDetailsList.isNullOrEmpty()) {
                            changeScreenState(PurchasePremiumScreenState.DisplayPurchaseFailedErrorDialog)
                            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                        } else {
                            dispatch(PurchasePremiumBusinessLogicState.RequestPurchaseGoogle)
                        }
                    }
                }
            })
        }
    }

    /**
     * Always buys the first premium product listed by the server, taking both the product ID and
     * the details list from the property. Both must be non-null here or the !! operators throw.
     */
    private fun requestPurchaseGoogle(data: Data?) {
        val data = getPurchasePremiumProperty()?.data
        val productId = data?.productsEntity?.premium
            ?.get(0)
            ?.productId

        val purchaseData =
            PurchaseData(activity, productId!!, data!!.productDetailsList)

        // The chosen ID is stored before billing starts so successPurchaseGoogle, through the data
        // the purchase listener copies, can pick out the purchases for this product.
        changeScreenState(
            PurchasePremiumScreenState.ExecuteGooglePlay,
            data.copy(
                chooseProductId = productId
            )
        )
        // Nothing is dispatched here; the outcome is handled in the PurchasesUpdatedListener given
        // to setUpData.
        billingModel.purchase(purchaseData)
    }

    /**
     * Walks every purchase in the PURCHASED or PENDING state. Each product equal to
     * chooseProductId yields one RequestPurchaseOmiai dispatch, so two matching purchases send the
     * finish request twice, and no match dispatches nothing. A null or empty list returns to
     * waiting.
     */
    private fun successPurchaseGoogle(data: Data?) {
        val purchasePremiumData = data as PurchasePremiumData

        if (purchasePremiumData.purchases.isNullOrEmpty()) {
            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
        } else {
            purchasePremiumData.purchases.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED ||
                    purchase.purchaseState == Purchase.PurchaseState.PENDING
                ) {
                    // Matching is done per product ID inside each purchase, since a purchase's
                    // products is a list.
                    purchase.products.forEach { productId ->
                        if (productId == purchasePremiumData.chooseProductId) {
                            val orderId = purchase.orderId!!
                            val purchaseTime = purchase.purchaseTime
                            val purchaseState = purchase.purchaseState
                            val purchaseToken = purchase.purchaseToken
                            val developerPayload =
                                if (purchase.developerPayload.isEmpty()) "" else purchase.developerPayload
                            val packageName = purchase.packageName

                            // Bundles the purchase fields into one object that is serialized with
                            // Gson. requestLogPurchaseOmiai later parses this same JSON back to
                            // recover the productId, so the two must stay in step.
                            val finishData = PurchasedDataForGooglePlayPaymentFinish(
                                orderId,
                                productId,
                                purchaseTime,
                                purchaseState,
                                purchaseToken,
                                developerPayload,
                                packageName
                            )
                            val finishDataJson = Gson().toJson(finishData)
                            // The Google Play signature is sent alongside the JSON in the finish
                            // request.
                            val signature = purchase.signature

                            dispatch(
                                PurchasePremiumBusinessLogicState.RequestPurchaseOmiai,
                                purchasePremiumData.copy(
                                    purchaseDataJson = finishDataJson,
                                    signature = signature
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the indicator, then sends the purchase JSON and signature to
     * GooglePlayPaymentFinishProvider. The response's Boolean is stored as successFinishAPI and an
     * error is stored as apiError. failurePurchaseOmiai re-dispatches this state with the same
     * data to retry.
     */
    private fun requestPurchaseOmiai(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.DisplayIndicator)
        val purchasePremiumData = data as PurchasePremiumData
        // Encryption is chosen by the finish endpoint's own path, separately from the product
        // list's switch.
        val shouldEncryptAPI = GlobalState.EncryptSwitch.isEncrypted("google/purchase/finish")

        GooglePlayPaymentFinishProvider(
            purchasePremiumData.purchaseDataJson,
            purchasePremiumData.signature, false
        ).requestPaymentFinish(
            shouldEncryptAPI, object : GooglePlayPaymentFinishProvider.ResponseListener {
                override fun onResponse(result: Boolean) {
                    dispatch(PurchasePremiumBusinessLogicState.SuccessPurchaseOmiai,
                        purchasePremiumData.copy(apiError = null, successFinishAPI = result))
                }

                override fun onErrorResponse(error: ApiError) {
                    dispatch(PurchasePremiumBusinessLogicState.FailurePurchaseOmiai,
                        purchasePremiumData.copy(apiError = error))
                }
            })
    }

    /**
     * Both outcomes hide the indicator first. A false result shows the need-consume failure
     * dialog. A true result refreshes the account without a listener, logs the purchase, and shows
     * the completion dialog only while the Activity is not finishing.
     */
    private fun successPurchaseOmiai(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.HideIndicator)
        val purchasePremiumData = (data as PurchasePremiumData)

        if (!purchasePremiumData.successFinishAPI) {
            // 決済成功APIの処理失敗
            changeScreenState(PurchasePremiumScreenState.DisplayNeedConsumeDialogWithFailure)
            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)

        } else {
            // 再度アカウントを読み込んでステータスを更新
            LoginManager.getInstance().refreshAccountEntity(null)
            // Logging is dispatched before the completion dialog, with data that still holds
            // purchaseDataJson and productDetailsList.
            dispatch(PurchasePremiumBusinessLogicState.RequestLogPurchaseOmiai, purchasePremiumData)

            // Activityが死んでなかった場合のみダイアログを表示
            if (!activity.isFinishing) {
                changeScreenState(PurchasePremiumScreenState.DisplayPurchaseCompleteDialog)
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
            }
        }
    }

    /**
     * ALREADY_SETTLED just returns to waiting with no dialog. The retryable errors are an HTTP
     * error and the payment codes FALSIFICATION_ERROR, GOOGLE_NETWORK_ERROR and
     * RECEIPT_STATUS_ERROR: while purchaseRetryCount is below 10, each one increments it and
     * resends the same data. Tracing from 0, failures at counts 0 through 9 trigger ten retries,
     * and the failure seen at count 10 resets the counter to 0 and shows the restore dialog, so at
     * most eleven requests go out. Other errors show the error dialog only while the Activity is
     * not finishing, and a null apiError just waits.
     */
    private fun failurePurchaseOmiai(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.HideIndicator)
        val purchasePremiumData = (data as PurchasePremiumData)

        purchasePremiumData.apiError?.let { apiError ->

            if (apiError.matches(
                    ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                    GooglePlayPaymentExceptionCode.ALREADY_SETTLED
                )
            ) {
                // 既に処理済みの商品の場合
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)

            } else if (purchaseRetryCount < 10 &&
                (apiError.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION) ||
                        apiError.matches(
                            ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                            GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR
                        ) ||
                        apiError.matches(
                            ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                            GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR
                        ) ||
                        apiError.matches(
                            ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                            GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR
                        ))
            ) {
                // オミアイサーバーエラー、通信エラー、Googleレシートの再認証にてエラーとなった場合
                purchaseRetryCount++
                dispatch(PurchasePremiumBusinessLogicState.RequestPurchaseOmiai, purchasePremiumData)
            } else if (purchaseRetryCount >= 10 &&
                (apiError.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION) ||
                        apiError.matches(
                            ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                            GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR
                        ) ||
                        apiError.matches(
                            ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                            GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR
                        ) ||
                        apiError.matches(
                            ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                            GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR
                        ))
            ) {
                // オミアイサーバーエラー、通信エラー、Googleレシートの再認証にてエラーとなった場合
                // 再試行回数が上限に達したときは再試行回数を抜け出すようにするためデフォルトの値に戻す
                purchaseRetryCount = 0
                changeScreenState(
                    PurchasePremiumScreenState.DisplayRestoreDialog,
                    purchasePremiumData
                )
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)

            } else {
                // 上記以外のエラーの場合
                // Activityが死んでなかった場合のみダイアログを表示
                if (!activity.isFinishing) {
                    // When the Activity is finishing, this branch dispatches nothing at all.
                    changeScreenState(
                        PurchasePremiumScreenState.DisplayErrorDialog,
                        purchasePremiumData
                    )
                    dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                }
            }
        } ?: dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    /**
     * Waits for the account refresh, then moves to the account status screen whether the refresh
     * succeeded or failed.
     */
    private fun requestRefreshAccountEntity(data: Data?) {
        LoginManager.getInstance().refreshAccountEntity(object : LoginManager.ResponseListener {
            override fun onResponse(provider: LoginManager) {
                dispatch(PurchasePremiumBusinessLogicState.TransitionToAccountStatus)
            }

            override fun onErrorResponse(error: ApiError) {
                dispatch(PurchasePremiumBusinessLogicState.TransitionToAccountStatus)
            }
        })
    }

    private fun transitionToAccountStatus(data: Data?) {
        changeScreenState(PurchasePremiumScreenState.TransitionToAccountStatus)
        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
    }

    /**
     * Sends purchase analytics. The productId is recovered by parsing purchaseDataJson back into
     * PurchasedDataForGooglePlayPaymentFinish, and PurchaseData is built only to hold that ID
     * together with the details list. The price comes from the first pricing phase of the first
     * offer in the matching product's details; a price below 1 micro returns to waiting without
     * logging.
     */
    private fun requestLogPurchaseOmiai(data: Data?) {
        val purchasePremiumData = (data as PurchasePremiumData)
        purchasePremiumData.productDetailsList.let { detailList ->
            if (detailList.isNullOrEmpty()) {
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)

            } else {
                val productDetailJson = purchasePremiumData.purchaseDataJson
                val productDetail = Gson().fromJson(
                    productDetailJson,
                    PurchasedDataForGooglePlayPaymentFinish::class.java
                )
                val purchaseData = PurchaseData(
                    activity,
                    productDetail.productId,
                    purchasePremiumData.productDetailsList
                )
                purchaseData.productDetailsList.let { productDetails ->

                    if (productDetails.isNullOrEmpty()) {
                        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                    } else {
                        // 商品IDをキーにして商品情報から価格情報を取得
                        val productDetail = productDetails.first { itemInfo ->
                            productDetail.productId == itemInfo.productId
                        }

                        // Only the first offer and its first pricing phase are used.
                        val priceAmountMicros = productDetail
                            .subscriptionOfferDetails
                            ?.get(0)
                            ?.pricingPhases
                            ?.pricingPhaseList!![0]
                            .priceAmountMicros
                        if (priceAmountMicros < 1) {
                            dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                        } else {
                            // The logging runs as a queued task. The price is converted from
                            // micros to whole units by integer division, so 980500000 micros is
                            // logged as 980. This branch dispatches no further state.
                            ThreadTaskQueue.getInstance().addTask {
                                AppsFlyerUtils.logPurchaseInAppBilling(
                                    activity,
                                    priceAmountMicros / 1000000,
                                    purchaseData.productId
                                )
                                // [AnalyticsCV] プレミアムプラン購入完了
                                FirebaseAnalyticsUtils.AnalyticsCV.FinishedPurchasePremium.send(
                                    activity
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaving the screen disconnects from Google Play; both the success and the error of the
     * disconnect end in waiting.
     */
    private fun finish(data: Data?) {
        dispatch(PurchasePremiumBusinessLogicState.DisconnectToGooglePlay)
    }

    private fun disconnectToGooglePlay(data: Data?) {
        billingModel.disconnect(
            DisconnectData(
                object : BillingCallback {
                    override fun onComplete(result: Any?) {
                        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                    }

                    override fun onError(exception: BillingError) {
                        dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
                    }
                }
            )
        )
    }

    /**
     * Receives the filtered purchase list collected by getPurchasedStringDataList.
     */
    interface PurchasePremiumCallback {
        fun onGetPurchasedDataList(purchasedDataList: List<PurchasedStringData>)
    }

    /**
     * Queries the subscription purchase history and passes the callback one signature and
     * original-JSON pair for each purchase whose purchaseState is 1 or 2. A result that is not a
     * List gives the callback an empty list, while an error skips the callback and only returns to
     * waiting.
     */
    private fun getPurchasedStringDataList(callback: PurchasePremiumCallback) {
        val purchasedStringDataList = arrayListOf<PurchasedStringData>()
        // 購入履歴の取得用コールバック
        val billingCallback = object : BillingCallback {
            @Suppress("UNCHECKED_CAST")
            override fun onComplete(result: Any?) {
                if (result is List<*>) {
                    val purchaseList = result as List<Purchase>
                    for (data in purchaseList) {
                        if (data.purchaseState == 1 || data.purchaseState == 2) {
                            val purchasedStringData = PurchasedStringData().apply {
                                // Each entry keeps the raw signature and original JSON, which
                                // checkCanPurchasePremium hands to PurchaseUtils.isRejected and
                                // shouldConsume.
                                signatureStr = data.signature; purchasedDataStr = data.originalJson
                            }
                            purchasedStringDataList.add(purchasedStringData)
                        }
                    }
                }
                callback.onGetPurchasedDataList(purchasedStringDataList)
            }

            override fun onError(exception: BillingError) {
                dispatch(PurchasePremiumBusinessLogicState.UserActionWaiting)
            }
        }
        (billingModel as GooglePlayBillingModel).getPurchases(BillingClient.ProductType.SUBS, billingCallback)
    }

    companion object {}
}
