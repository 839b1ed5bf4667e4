/*
 * Runs app start-up as a chain of screen states: each handler in businessLogicMap performs one
 * step, often an async request, and its callback dispatches the next state with an updated
 * SplashData. The chain fetches remote config, checks the version, clears the WebView databases
 * and loads feature flags and encryption switches into GlobalState. Without a stored token it
 * shows the top screen. With one it logs in, reports remote config, starts AppsFlyer, connects
 * Google Play Billing, fetches product details and resends unconsumed purchases in charge,
 * premium, point order, then disconnects and shows search. Retry counters belong to the instance
 * and nothing here resets them.
 */
package com.bellavia.android.matching.ui.splash

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.bellavia.android.matching.activity.MainActivity
import com.bellavia.android.matching.analysis.AppsFlyerUtils
import com.bellavia.android.matching.analysis.FirebaseRemoteConfigUtils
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
import com.bellavia.android.matching.ui.base1_1.BaseViewModel
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property
import com.bellavia.android.matching.util.PackageUtils
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.EncryptSwitchEntity
import com.bellavia.spmodel.entity.UpdateCheckEntity
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider
import com.bellavia.spmodel.providerif.accountSignature.AccountSignatureProvider
import com.bellavia.spmodel.providerif.chanceTime.ChanceTimeProvider
import com.bellavia.spmodel.providerif.encryptSwitch.EncryptSwitchProvider
import com.bellavia.spmodel.providerif.google.ReflectChargeProvider
import com.bellavia.spmodel.providerif.google.ReflectPointProvider
import com.bellavia.spmodel.providerif.google.ReflectPremiumProvider
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider
import com.bellavia.spmodel.providerif.remoteConfigParameter.RemoteConfigParameterProvider
import com.bellavia.spmodel.providerif.service.ServiceSummaryProvider
import com.bellavia.spmodel.providerif.updateCheck.KtUpdateCheckProvider
import com.bellavia.spmodel.serverexception.GooglePlayPaymentExceptionCode
import com.bellavia.spmodel.serverexception.OmiaiAuthExceptionCode
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.bellavia.spmodel.serverexception.SessionTimeoutExceptionCode
import com.bellavia.spmodel.util.AccountEntityUtils
import com.bellavia.spmodel.util.ThreadTaskQueue
import com.omiai_jp.R

import entity.chancetime.ChanceTimeStateEntity
import entity.purchase.ProductsEntity
import entity.service.ServiceSummariesEntity

/**
 * Receives every provider and the billing model through the constructor. The activity argument is
 * not a property, so the init block below copies it into the activity field.
 */
class SplashViewModel(
    activity: Activity,
    application: Application,
    private val updateCheckProvider: KtUpdateCheckProvider,
    private val chanceTimeProvider: ChanceTimeProvider,
    private val billingModel: BillingModel,
    private val purchaseProductsProvider: PurchaseProductsProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider,
    private val serviceSummaryProvider: ServiceSummaryProvider,
    private val encryptSwitchProvider: EncryptSwitchProvider,
    private val accountSignatureProvider: AccountSignatureProvider,
    private val reflectChargeProvider: ReflectChargeProvider,
    private val reflectPremiumProvider: ReflectPremiumProvider,
    private val reflectPointProvider: ReflectPointProvider,
    private val remoteConfigParameterProvider: RemoteConfigParameterProvider
) : BaseViewModel(application) {
    /**
     * Serves as the context for app logs, billing setup and PurchaseData. It is assigned once in
     * init and never replaced.
     */
    internal val activity:Activity

    /**
     * Lists every SplashTransitionState value, in declaration order, as the transition states this
     * model exposes to BaseViewModel.
     */
    override val transitionStateList: List<SplashTransitionState> =
        SplashTransitionState.values().asList()

    /**
     * Counts extra Firebase fetch attempts. One retry is allowed, so a second failure moves on to
     * the version check without fetched config.
     */
    private var remoteConfigFetchRetryCount = 0
    /**
     * Counts resends of the remote-config log. failureLoggingRemoteConfiguration retries only
     * while this is below 2, so at most three requests are made.
     */
    private var remoteConfigurationRetryCount = 0
    private var restoreRetryCount = 0
    /**
     * These are per-kind retry counters for the charge, premium and point restore requests.
     * needRetry and needNotification compare them with 5, and no shown code resets them.
     */
    private var restoreChargeRetryCount = 0
    private var restorePremiumRetryCount = 0
    private var restorePointRetryCount = 0

    internal var schemaUri: Uri? = null

    /**
     * Holds one LiveData, keyed by the id of the first SplashScreenState value, which starts in
     * SplashScreenState.None with an empty SplashData. The splashData property reads its data back
     * through the same key.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        SplashScreenState.values().first().id to MutableLiveData(
            SplashProperty(
                fragmentScreenState = SplashScreenState.None,
                data = SplashData()
            )
        )
    )

    // 不要
    override val eventTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    // 不要
    override val advertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Binds each SplashScreenState to its handler, and handlers pass control on by dispatching the
     * next state. Entries marked modal do no work in this class. Each OnTappedConfirm…RetryDialog
     * entry points back at the step whose failure showed that dialog.
     */
    override val businessLogicMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        /**
         * Initial
         */
        SplashScreenState.Initial to { actionFetchRemoteConfig(it) },
        /**
         * ActionABTestFetch
         */
        SplashScreenState.ActionABTestFetch to { startFetchRemoteConfig(it) },
        /** ValidateCompleteABTestFetch **/
        SplashScreenState.ValidateCompleteABTestFetch to { actionVersionCheck(it) },
        /**
         * DisableViewCache
         */
        SplashScreenState.DisableWebViewCache to { disableViewViewCache(it) },
        /**
         * ActionVersionCheck
         */
        SplashScreenState.ActionUpdateCheck to { startVersionCheck(it) },
        /**
         * ValidateSuccessVersionCheck
         */
        SplashScreenState.ValidateSuccessUpdateCheck to { validateSuccessUpdateCheck(it) },
        /**
         * DisplayUpdate
         */
        SplashScreenState.DisplayUpdate to {
            /* modal */
        },
        /**
         * ValidateFailedVersionCheck
         */
        SplashScreenState.ValidateFailedUpdateCheck to { validateFailedUpdateCheck(it) },
        /**
         * DisplayVersionCheckRetryDialog
         */
        SplashScreenState.DisplayUpdateCheckRetryDialog to {
            /* modal */
        },
        /**
         * OnTapppedConfirmWithVersionCheckRetryDialog
         */
        SplashScreenState.OnTappedConfirmWithUpdateCheckRetryDialog to { actionVersionCheck(it) },

        /**
         * GetIdentityVerificationEnabled
         */
        SplashScreenState.GetIdentityVerificationEnabled to {
            getIdentityVerificationEnabled(it) },
        /**
         * GetIdentityVerificationEnableSuccess
         */
        SplashScreenState.GetIdentityVerificationEnabledSuccess to {
            onGetIdentityVerificationEnabledSuccess(it) },
        /**
         * GetIdentityVerificationEnableFailed
         */
        SplashScreenState.GetIdentityVerificationEnabledFailed to {
            onGetIdentityVerificationEnabledFailed(it) },
        /**
         * DisplayGetIdentityVerificationEnableRetryDialog
         */
        SplashScreenState.DisplayGetIdentityVerificationEnabledRetryDialog to {
            /* modal */
        },
        /**
         * OnTapppedConfirmWithGetIdentityVerificationEnableRetryDialog
         */
        SplashScreenState.OnTappedConfirmWithGetIdentityVerificationEnabledRetryDialog to {
            actionGetIdentityVerificationEnabled(it) },

        /**
         * GetSignUpInputItemsRequiredEnabled
         */
        SplashScreenState.GetSignUpInputItemsRequiredEnabled to {
            getSignUpInputItemsRequiredEnabled(it) },
        /**
         * GetSignUpInputItemsRequiredEnableSuccess
         */
        SplashScreenState.GetSignUpInputItemsRequiredEnabledSuccess to {
            onGetSignUpInputItemsRequiredEnabledSuccess(it) },
        /**
         * GetSignUpInputItemsRequiredEnableFailed
         */
        SplashScreenState.GetSignUpInputItemsRequiredEnabledFailed to {
            onGetSignUpInputItemsRequiredEnabledFailed(it) },
        /**
         * DisplayGetSignUpInputItemsRequiredEnableRetryDialog
         */
        SplashScreenState.DisplayGetSignUpInputItemsRequiredEnabledRetryDialog to {
            /* modal */
        },
        /**
         * OnTapppedConfirmWithGetSignUpInputItemsRequiredEnableRetryDialog
         */
        SplashScreenState.OnTappedConfirmWithGetSignUpInputItemsRequiredEnabledRetryDialog to {
            actionGetSignUpInputItemsRequiredEnabled(it) },

        /**
         * ValidateCheckAccessTokenAndAuthToken
         */
        SplashScreenState.ValidateCheckAccessTokenAndAuthToken to {
            validateCheckAccessTokenAndAuthToken(it) },

        /**
         * GetEncryptSwitch
         */
        SplashScreenState.GetEncryptSwitch to { getEncryptSwitch(it) },
        /**
         * GetEncryptSwitchSuccess
         */
        SplashScreenState.GetEncryptSwitchSuccess to { onGetEncryptSwitchSuccess(it) },
        /**
         * GetEncryptSwitchFailed
         */
        SplashScreenState.GetEncryptSwitchFailed to { onGetEncryptSwitchFailed(it) },
        /**
         * DisplayGetEncryptSwitchRetryDialog
         */
        SplashScreenState.DisplayGetEncryptSwitchRetryDialog to {
            /* modal */
        },
        /**
         * OnTappedConfirmWithGetEncryptSwitchRetryDialog
         */
        SplashScreenState.OnTappedConfirmWithGetEncryptSwitchRetryDialog to {
            actionGetEncryptSwitch(it) },

        /**
         * ActionChanceTimeCheck
         */

        SplashScreenState.ActionChanceTimeCheck to {
            startChanceTimeCheck(it) },

        /**
         * ActionGetRestrictionDate
         */
        SplashScreenState.ActionGetRestrictionDate to {
            startGetRestrictionDate(it) },

        SplashScreenState.OnTappedConfirmWithGetRestrictionDateRetryDialog to {
            startGetRestrictionDate(it) },

        /**
         * ActionGetRequiredData
         */
        SplashScreenState.ActionGetRequiredData to {
            startGetRequiredData(it)
        },
        /**
         * ValidateSuccessGetRequiredData
         */
        SplashScreenState.ValidateSuccessGetRequiredData to {
            validateSuccessGetRequiredData(it) },

        /**
         * RequestLoggingRemoteConfiguration
         */
        SplashScreenState.RequestLoggingRemoteConfiguration to {
            requestLoggingRemoteConfiguration(it) },

        /**
         * SuccessLoggingRemoteConfiguration
         */
        SplashScreenState.SuccessLoggingRemoteConfiguration to {
            successLoggingRemoteConfiguration(it) },

        /**
         * FailureLoggingRemoteConfiguration
         */
        SplashScreenState.FailureLoggingRemoteConfiguration to {
            failureLoggingRemoteConfiguration(it) },

        /**
         * ValidateBeforeDisplaySearch
         */
        SplashScreenState.ValidateBeforeDisplaySearch to {
            validateBeforeDisplaySearch(it) },

        /**
         * ValidateFailureGetRequiredData
         */
        SplashScreenState.ValidateFailureGetRequiredData to {
            validateFailureGetRequiredData(it) },

        /**
         * DisplayGetRequiredDataRetryDialog
         */
        SplashScreenState.DisplayGetRequiredDataRetryDialog to {
            /* modal */
        },
        SplashScreenState.OnTappedConfirmWithGetRequiredDataRetryDialog to {
            startGetRequiredData(it) },
        /**
         * DisplayErrorDialog
         */
        SplashScreenState.DisplayErrorDialog to {
            /* modal */
        },

        /**
         * RequestPurchaseProducts
         */
        SplashScreenState.RequestPurchaseProducts to {
            requestPurchaseProducts(it) },

        /**
         * SuccessRequestPurchaseProducts
         */
        SplashScreenState.SuccessRequestPurchaseProducts to {
            successRequestPurchaseProducts(it) },

        /**
         * FailureRequestPurchaseProducts
         */
        SplashScreenState.FailureRequestPurchaseProducts to {
            failureRequestPurchaseProducts(it) },
        SplashScreenState.SetUpGoogle to {
            setUpGoogle(it) },
        SplashScreenState.ConnectGoogle to {
            connectGoogle(it) },

        SplashScreenState.RequestProductDetailsInApp to {
            requestProductDetailsInApp(it) },
        SplashScreenState.SuccessRequestProductDetailsInApp to {
            successRequestProductDetailsInApp(it) },
        SplashScreenState.FailureRequestProductDetailsInApp to {
            failureRequestProductDetailsInApp(it) },

        SplashScreenState.RequestProductDetailsSubs to {
            requestProductDetailsSubs(it) },
        SplashScreenState.SuccessRequestProductDetailsSubs to {
            successRequestProductDetailsSubs(it) },
        SplashScreenState.FailureRequestProductDetailsSubs to {
            failureRequestProductDetailsSubs(it) },

        SplashScreenState.CheckNeedRestore to {
            checkNeedRestore(it) },
        SplashScreenState.ReadyMultipleRestore to {
            readyMultipleRestore(it) },

        SplashScreenState.RequestChargeRestore to {
            requestChargeRestore(it) },
        SplashScreenState.SuccessChargeRequestRestore to {
            successChargeRequestRestore(it) },
        SplashScreenState.FailureChargeRequestRestore to {
            failureChargeRequestRestore(it) },
        SplashScreenState.RequestPremiumRestore to {
            requestPremiumRestore(it) },
        SplashScreenState.SuccessPremiumRequestRestore to {
            successPremiumRequestRestore(it) },
        SplashScreenState.FailurePremiumRequestRestore to {
            failurePremiumRequestRestore(it) },
        SplashScreenState.RequestPointRestore to {
            requestPointRestore(it) },
        SplashScreenState.SuccessPointRequestRestore to {
            successPointRequestRestore(it) },
        SplashScreenState.FailurePointRequestRestore to {
            failurePointRequestRestore(it) },
        SplashScreenState.DisconnectGoogle to {
            disconnectGoogle(it) },

        SplashScreenState.GetSignatureAndDisplayTop to {
            actionGetSignatureForDisplayTop(it) },

        SplashScreenState.GetSignatureAndDisplaySearch to {
            actionGetSignatureForDisplaySearch(it) }
    )
    /**
     * Fills the activity field, which is declared without an initializer and is used by the
     * billing and logging calls.
     */
    init{
        this.activity = activity
    }

    // 購入ログ送信処理
    private fun requestLogPurchaseOmiai(splashData: SplashData) {
        // ログ部分
        val productDetailsList = splashData.productDetailsList
        val processedList = splashData.processedList
        // processedList holds purchase JSON strings. When it or the fetched product details are
        // null or empty, nothing is logged.
        if(!productDetailsList.isNullOrEmpty() && !processedList.isNullOrEmpty()) {
            processedList.forEach loop@{ purchasedDataStr ->
                val purchasedData = Gson().fromJson(purchasedDataStr, PurchasedDataForGooglePlayPaymentFinish::class.java)
                val purchaseData = PurchaseData(activity, purchasedData.productId, productDetailsList)

                val detailsList = purchaseData.productDetailsList
                if(detailsList.isNullOrEmpty()) return@loop

                // first with a predicate throws NoSuchElementException when no detail carries the
                // purchased productId. Every processed id is therefore expected to be among the
                // details fetched earlier in the chain.
                val productDetails = detailsList.first { details ->
                    purchasedData.productId == details.productId
                }
                // A subscription is priced from its first offer's first pricing phase, and any
                // other type from its one-time offer. The !! operators throw when that offer data
                // is absent. Both amounts are in micros, one millionth of the currency unit.
                val amount = if(productDetails.productType.equals("subs")) {
                    productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!![0].priceAmountMicros
                } else {
                    productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros!!
                }

                // Amounts under one micro, such as a zero price, skip logging for that item only.
                // return@loop continues with the next string.
                if(amount < 1) return@loop

                // The AppsFlyer call runs as a ThreadTaskQueue task. The Long division drops the
                // fraction, so 1,200,000,000 micros logs 1200 and 1,500,000 logs 1.
                ThreadTaskQueue.getInstance().addTask {
                    AppsFlyerUtils.logPurchaseInAppBilling(
                        activity,
                        amount / 1000000,
                        purchaseData.productId
                    )
                }
            }
        }
    }

    // 公開初期設定
    fun actionFetchRemoteConfig(data: Data?): Unit {
        // The Initial state only logs and moves to ActionABTestFetch, so the Firebase fetch starts
        // through the state map rather than by a direct call.
        Log.d("omiai_debug", "actionFetchRemoteConfig start")
        dispatch(SplashScreenState.ActionABTestFetch)
        Log.d("omiai_debug", "actionFetchRemoteConfig end")
    }

    // リモートコンフィグ取得-ABテスト設定
    fun startFetchRemoteConfig(data: Data?) {
        Log.d("omiai_debug", "startFetchRemoteConfig")
        // Both outcomes lead to ValidateCompleteABTestFetch. Success goes straight there, and
        // failure gets there after one retry.
        FirebaseRemoteConfigUtils.fetch(object : FirebaseRemoteConfigUtils.FetchListener {
            override fun onSuccess() {
                Log.d("omiai_debug", "onSuccess")
                dispatch(SplashScreenState.ValidateCompleteABTestFetch)
            }

            override fun onFailure(exception: Exception) {
                Log.d("omiai_debug", "onFailure")
                // Trace: the first failure sees count 0, raises it to 1 and dispatches
                // ActionABTestFetch again. A second failure sees 1, sends an app log and continues
                // without fetched config.
                if (remoteConfigFetchRetryCount >= 1) {
                    ClientOperationUtils.sendAppLog(
                        application,
                        R.string.AppLogClassSplashViewModel,
                        R.string.AppLogMethodStartFetchRemoteConfig,
                        null,
                        R.string.AppLogCommentFailureFetchRemoteConfig
                    )
                    dispatch(SplashScreenState.ValidateCompleteABTestFetch)
                    return
                }
                remoteConfigFetchRetryCount++
                dispatch(SplashScreenState.ActionABTestFetch)
            }
        })
    }

    // バージョンチェック処理
    fun actionVersionCheck(data: Data?) {
        dispatch(SplashScreenState.ActionUpdateCheck)
    }

    /**
     * Sends the installed version code to the update-check API. data must be a SplashData because
     * both callbacks cast it. The error path stores the ApiError, and the success path clears it
     * and stores the UpdateCheckEntity for validateSuccessUpdateCheck.
     */
    fun startVersionCheck(data: Data?) {
        val currentVersionCode = PackageUtils.getCurrentVersionCode(application)
        // リクエスト送信
        updateCheckProvider.request(
            KtUpdateCheckProvider.RequestParam(
                version = currentVersionCode
            )
        ) { result ->
            result.either({ apiError ->
                    dispatch(
                        SplashScreenState.ValidateFailedUpdateCheck,
                        (data as SplashData).copy(
                            apiError = apiError
                        )
                    )
                }, { updateCheckEntity ->
                    dispatch(
                        SplashScreenState.ValidateSuccessUpdateCheck,
                        (data as SplashData).copy(
                            apiError = null,
                            updateCheckEntity = updateCheckEntity
                        )
                    )
                })
        }
    }

    /**
     * There are three outcomes. A missing entity parks the flow in UserActionWaiting. An expired
     * version shows the update modal and start-up goes no further here. Any other result goes on
     * to clear the WebView databases.
     */
    fun validateSuccessUpdateCheck(data: Data?){
        val updateCheckEntity = (data as SplashData).updateCheckEntity
        if ( updateCheckEntity == null) {
            dispatch(SplashScreenState.UserActionWaiting)
            return
        }
        if (updateCheckEntity.isExpired) {
            dispatch(SplashScreenState.DisplayUpdate)
            return
        }
        dispatch(SplashScreenState.DisableWebViewCache)
    }

    /**
     * Only an OMIAI system exception with DEFAULT_ERROR shows the plain error dialog. Every other
     * failure, including a null apiError, shows the retry dialog with the error cleared, and
     * confirming that dialog repeats the version check.
     */
    fun validateFailedUpdateCheck(data: Data?) {
        val splashData = data as SplashData
        if (splashData.apiError?.matches(
                ServerErrorType.OMIAI_SYSTEM_EXCEPTION,
                OmiaiSystemExceptionCode.DEFAULT_ERROR
            ) == true
        ) {
            dispatch(SplashScreenState.DisplayErrorDialog)
            return
        }
        dispatch(
            SplashScreenState.DisplayUpdateCheckRetryDialog,
            splashData.copy(
                apiError = null
            )
        )
    }

    /**
     * Deletes the two WebView databases through Application.deleteDatabase, then starts the
     * feature-flag reads, beginning with the sign-up input items.
     */
    fun disableViewViewCache(data: Data?) {

        getApplication<Application>().apply {
            deleteDatabase("webview.db")
            deleteDatabase("webviewCache.db")
        }
        
        dispatch(SplashScreenState.GetSignUpInputItemsRequiredEnabled)
    }

    /**
     * Reads the sign-up input items summary. GlobalState.SignUpInputItemsRequired.isEnable becomes
     * true only when amount equals 1, so 0 or 2 both disable it. Success passes data on unchanged,
     * while failure dispatches its state without data.
     */
    fun getSignUpInputItemsRequiredEnabled(data: Data?) {
        serviceSummaryProvider.request(
            ServiceSummaryProvider.RequestParam(
                ServiceSummaryProvider.ServiceSummaryPath.SignUpInputItemsRequiredEnabled.path
            ),
            object :
                OkHttpClientInterface.ResponseListener<ServiceSummariesEntity> {
                override fun onResponse(response: ApiResponse<ServiceSummariesEntity>) {
                    GlobalState.SignUpInputItemsRequired.isEnable = response.value.amount == 1
                    dispatch(SplashScreenState.GetSignUpInputItemsRequiredEnabledSuccess, data)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    dispatch(SplashScreenState.GetSignUpInputItemsRequiredEnabledFailed)
                }
            }
        )
    }

    fun onGetSignUpInputItemsRequiredEnabledSuccess(data: Data?) {
        dispatch(SplashScreenState.GetIdentityVerificationEnabled, data)
    }

    fun onGetSignUpInputItemsRequiredEnabledFailed(data: Data?) {
        dispatch(SplashScreenState.DisplayGetSignUpInputItemsRequiredEnabledRetryDialog)
    }

    fun actionGetSignUpInputItemsRequiredEnabled(data: Data?) {
        dispatch(SplashScreenState.GetSignUpInputItemsRequiredEnabled, data)
    }

    /**
     * Follows the same pattern as the sign-up read, for identity verification. amount 1 sets
     * GlobalState.IdentityVerification.isEnable, which validateSuccessGetRequiredData later reads
     * to decide whether the restriction-date request runs.
     */
    fun getIdentityVerificationEnabled(data: Data?) {
        serviceSummaryProvider.request(
            ServiceSummaryProvider.RequestParam(
                ServiceSummaryProvider.ServiceSummaryPath.IdentityVerificationEnabled.path
            ),
            object :
                OkHttpClientInterface.ResponseListener<ServiceSummariesEntity> {
                override fun onResponse(response: ApiResponse<ServiceSummariesEntity>) {
                    GlobalState.IdentityVerification.isEnable = response.value.amount == 1
                    dispatch(SplashScreenState.GetIdentityVerificationEnabledSuccess, data)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    dispatch(SplashScreenState.GetIdentityVerificationEnabledFailed)
                }
            }
        )
    }

    /**
     * Identity verification is followed by the encryption-switch read. This fills
     * GlobalState.EncryptSwitch before any isEncrypted call for the products and reflect requests.
     */
    fun onGetIdentityVerificationEnabledSuccess(data: Data?) {
        dispatch(SplashScreenState.GetEncryptSwitch, data)
    }

    fun onGetIdentityVerificationEnabledFailed(data: Data?) {
        dispatch(SplashScreenState.DisplayGetIdentityVerificationEnabledRetryDialog)
    }

    fun actionGetIdentityVerificationEnabled(data: Data?) {
        dispatch(SplashScreenState.GetIdentityVerificationEnabled, data)
    }

    /**
     * Stores the whole EncryptSwitchEntity array in GlobalState.EncryptSwitch. The
     * purchase/products and google/reflect requests later ask it, by path, whether to encrypt.
     */
    fun getEncryptSwitch(data: Data?) {
        encryptSwitchProvider.request(
            object : OkHttpClientInterface.ResponseListener<Array<EncryptSwitchEntity>> {
                override fun onResponse(response: ApiResponse<Array<EncryptSwitchEntity>>) {
                    GlobalState.EncryptSwitch.set(response.value)
                    dispatch(SplashScreenState.GetEncryptSwitchSuccess, data)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    dispatch(SplashScreenState.GetEncryptSwitchFailed)
                }
            }
        )
    }

    fun onGetEncryptSwitchSuccess(data: Data?) {
        dispatch(SplashScreenState.ValidateCheckAccessTokenAndAuthToken, data)
    }

    /**
     * Passes its data on to the retry dialog. The two summary-read failure handlers, by contrast,
     * dispatch their dialogs without data.
     */
    fun onGetEncryptSwitchFailed(data: Data?) {
        dispatch(SplashScreenState.DisplayGetEncryptSwitchRetryDialog, data)
    }

    fun actionGetEncryptSwitch(data: Data?) {
        dispatch(SplashScreenState.GetEncryptSwitch, data)
    }

    /**
     * A missing stored token sends the user to the top screen with null data, so the signature
     * step dispatches DisplayTop with null on either outcome. The chance-time flag is set because
     * only the other branch reaches startChanceTimeCheck. A present token is copied into
     * SplashData for the login steps.
     */
    fun validateCheckAccessTokenAndAuthToken(data: Data?) {
        val splashData = data as SplashData

        // 処理② AccessToken認証認証して取得する。
        val accessToken = PrefUtils.getOmiaiAccessToken(application)

        // 処理③アクセストークンnullか?
        if (accessToken == null) {
            GlobalState.setNeedChanceTimeCheckAfterSignIn(true)
            dispatch(SplashScreenState.GetSignatureAndDisplayTop,null)
        } else {
            dispatch(
                SplashScreenState.ActionChanceTimeCheck,
                splashData.copy(
                    omiaiAccessToken = accessToken
                )
            )
        }
    }

    /**
     * Sets the token on the shared OkHttp client before the chance-time request so that the call
     * is made with it. Both outcomes continue to ActionGetRequiredData with the same data, and an
     * error simply leaves GlobalState's chance-time entity not updated by this call.
     */
    fun startChanceTimeCheck(data: Data?) {
        val splashData = data as SplashData
        OsModelSettings.getInstance().okHttpClientIf.setOmiaiAccessToken(
            splashData.omiaiAccessToken
        )
        chanceTimeProvider.check(
            object : ChanceTimeProvider.CheckResponseListener {
                override fun onResponse(chanceTimeStateEntity: ChanceTimeStateEntity) {
                    GlobalState.setChanceTimeStateEntity(chanceTimeStateEntity)
                    dispatch(SplashScreenState.ActionGetRequiredData, splashData)
                }

                override fun onErrorResponse(error: ApiError) {
                    dispatch(SplashScreenState.ActionGetRequiredData, splashData)
                }
            }
        )

    }

    /**
     * Logs in with the stored token and user id through LoginManager.startLoginWithoutAPI.
     * userId!! throws when no user id is stored, and data must be a SplashData. The listener
     * builds its results from the splashData property, the value held in the LiveData, rather than
     * from data.
     */
    fun startGetRequiredData(data: Data?) {
        val userId = PrefUtils.getUserId(application)
        val loginListener = object : LoginManager.ResponseListener {
            override fun onResponse(loginManager: LoginManager) {
                dispatch(
                    SplashScreenState.ValidateSuccessGetRequiredData,
                    splashData?.copy(
                        apiError = null,
                        accountTokenEntity = loginManager.accountToken,
                        accountEntity = loginManager.accountEntity
                    )
                )
            }

            override fun onErrorResponse(error: ApiError) {
                dispatch(
                    SplashScreenState.ValidateFailureGetRequiredData,
                    splashData?.copy(
                        apiError = error
                    )
                )
            }
        }

        LoginManager.getInstance().startLoginWithoutAPI(
            loginListener,
            (data as SplashData).omiaiAccessToken,
            userId!!
        )
    }

    /**
     * Both branches dispatch without data. When identity verification is enabled, the
     * restriction-date request runs before the remote-config log; otherwise the flow goes straight
     * to the log.
     */
    fun validateSuccessGetRequiredData(data: Data?) {
        when (GlobalState.IdentityVerification.isEnable) {
            true -> dispatch(SplashScreenState.ActionGetRestrictionDate)
            false -> dispatch(SplashScreenState.RequestLoggingRemoteConfiguration)
        }
    }

    /**
     * Every branch clears apiError before dispatching. With no error, the flow waits for user
     * action. AUTH_CODE_NO_SIGN_UP and SESSION_TIMEOUT both go to the top screen through the
     * signature request. Any other error, including one from the restriction-date request, shows
     * the retry dialog, whose confirm entry reruns the login.
     */
    fun validateFailureGetRequiredData(data: Data?) {
        val authSuccessData: Data
        val splashData = data as SplashData
        authSuccessData = splashData.copy(
            apiError = null
        )
        if (splashData.apiError == null) {
            // 処理②利用開始状況が未完了だったか？
            dispatch(SplashScreenState.UserActionWaiting, authSuccessData)
            return
        }

        // 処理③利用開始状況が未完了だったか？
        if (splashData.apiError.matches(
                ServerErrorType.OMIAI_AUTH_EXCEPTION,
                OmiaiAuthExceptionCode.AUTH_CODE_NO_SIGN_UP
            )
        ) {
            // 処理⑨実行する→Activity制御①へ
            dispatch(SplashScreenState.GetSignatureAndDisplayTop, authSuccessData)
            return
        }

        if (splashData.apiError.matches(
                ServerErrorType.SESSION_TIMEOUT_EXCEPTION,
                SessionTimeoutExceptionCode.SESSION_TIMEOUT
            )
        ) {
            // 処理⑩実行する→Activity制御①へ
            dispatch(SplashScreenState.GetSignatureAndDisplayTop, authSuccessData)
            return
        }

        // 処理⑪アプリダイアログ表示＝API_エラーフォーマット
        dispatch(SplashScreenState.DisplayGetRequiredDataRetryDialog, authSuccessData)
    }

    /**
     * Errors reuse the login-failure handling by dispatching ValidateFailureGetRequiredData with
     * the error. Success stores the settings entity in GlobalState and moves to the remote-config
     * log, copying the splashData property rather than data.
     */
    fun startGetRestrictionDate(data: Data?){
        accountIdentityVerificationStateProvider.request{
            it.either({ apiError ->
                dispatch(
                    SplashScreenState.ValidateFailureGetRequiredData,
                    (data as SplashData).copy(
                        apiError = apiError
                    )
                )
            }, { userAuthSettingEntity ->
                GlobalState.setUserAuthSettingsEntity(userAuthSettingEntity)
                dispatch(
                    SplashScreenState.RequestLoggingRemoteConfiguration,
                    splashData?.copy(
                        apiError = null
                    )
                )
            })
        }
    }


    /**
     * Splits the consume list with PurchaseUtils.isSpecifyType into MEMBER, PREMIUM and POINT
     * lists. An item matching none of the three lands in no list and is not restored. The restore
     * always begins with charge, even when the charge list is empty.
     */
    fun readyMultipleRestore(data: Data?) {
        val splashData = data as SplashData
        val needConsumeList = splashData.consumeList
        val consumeCharge = needConsumeList.filter {
            PurchaseUtils.isSpecifyType(
                it.purchasedDataStr,
                PurchaseUtils.PurchaseProductType.MEMBER
            )
        }
        val consumePremium = needConsumeList.filter {
            PurchaseUtils.isSpecifyType(
                it.purchasedDataStr,
                PurchaseUtils.PurchaseProductType.PREMIUM
            )
        }

        val consumePoint = needConsumeList.filter {
            PurchaseUtils.isSpecifyType(
                it.purchasedDataStr,
                PurchaseUtils.PurchaseProductType.POINT
            )
        }
        dispatch(
            SplashScreenState.RequestChargeRestore,
            splashData.copy(
                consumeChargeList = consumeCharge,
                consumePremiumList = consumePremium,
                consumePointList = consumePoint
            )
        )
    }

    /**
     * When an account token is present, its API access token and user id are saved to preferences,
     * and the id is set as the AppsFlyer customer user id before tracking starts. AppsFlyer starts
     * whether or not a token is present. data is passed on unchanged.
     */
    fun validateBeforeDisplaySearch(data: Data?) {
        val splashData = data as SplashData
        splashData.accountTokenEntity?.apply {
            PrefUtils.putOmiaiAccessToken(application, apiAccessToken)
            PrefUtils.putUserId(application, userId)
        }

        // アカウントIDをアプリズフライヤーに渡す
        splashData?.accountTokenEntity?.let { accountTokenEntity ->
            AppsFlyerLib.getInstance().setCustomerUserId(accountTokenEntity.userId.toString())
        }

        // AppsFlyerトラッキング開始
        AppsFlyerLib.getInstance().start(application)

        dispatch(
            SplashScreenState.RequestPurchaseProducts,
            data
        )

    }

    /**
     * Asks the server for the product list, encrypted or not according to the purchase/products
     * switch. Success stores the ProductsEntity, while failure stores the error and sets
     * productsEntity to null.
     */
    fun requestPurchaseProducts(data: Data?) {
        val splashData = data as SplashData

        // リクエスト送信
        purchaseProductsProvider.request(
            GlobalState.EncryptSwitch.isEncrypted("purchase/products"),
            object : PurchaseProductsProvider.ResponseListener {
                override fun onResponse(productsEntity: ProductsEntity) {
                    dispatch(
                        SplashScreenState.SuccessRequestPurchaseProducts,
                        splashData.copy(
                            apiError = null,
                            productsEntity = productsEntity
                        )
                    )
                }

                override fun onErrorResponse(apiError: ApiError) {
                    dispatch(
                        SplashScreenState.FailureRequestPurchaseProducts,
                        splashData.copy(
                            apiError = apiError,
                            productsEntity = null
                        )
                    )
                }
            }
        )
    }

    /**
     * A null product list skips billing entirely and goes to the search screen. Otherwise Google
     * Play Billing is set up.
     */
    fun successRequestPurchaseProducts(data: Data?) {
        val splashData = data as SplashData

        // 処理①商品データ取得に成功したか?
        if (splashData.productsEntity == null) {
            // 処理⑪実行する→Activity制御①へ
            dispatch(SplashScreenState.GetSignatureAndDisplaySearch, splashData)
            return
        }

        dispatch(SplashScreenState.SetUpGoogle, splashData)
    }

    /**
     * A product-list failure goes straight to the search screen. No billing setup or connect has
     * run yet on this path, so there is nothing to disconnect.
     */
    fun failureRequestPurchaseProducts(data: Data?) {
        // 処理⑪実行する→Activity制御①へ
        dispatch(SplashScreenState.GetSignatureAndDisplaySearch, data)
    }

    /**
     * Setup is given a callback that ignores its result, and ConnectGoogle is dispatched as soon
     * as setup returns, without waiting on that callback.
     */
    fun setUpGoogle(data: Data?) {
        billingModel.setup(
            SetUpData(activity) { _, _ ->
            }
        )

        dispatch(SplashScreenState.ConnectGoogle, data)
    }

    /**
     * CONNECTED goes on to the one-time product details. DISCONNECTED parks the flow in
     * UserActionWaiting, and any other value dispatches nothing. A connect error goes to the
     * search screen without passing through disconnectGoogle.
     */
    fun connectGoogle(data: Data?) {
        val connectData: ConnectData =
            ConnectData(object : BillingCallback {
                override fun onComplete(obj: Any?) {
                    // 成功
                    if (obj == ConnectType.CONNECTED) {
                        dispatch(SplashScreenState.RequestProductDetailsInApp, data)
                        return;
                    } else if (obj == ConnectType.DISCONNECTED) {
                        // Error状態or継続中ではないがまだ生きている場合
                        dispatch(SplashScreenState.UserActionWaiting, data)
                    }
                }

                override fun onError(exception: BillingError) {
                    // エラーのため最新の商品を取得できないと判断
                    dispatch(SplashScreenState.GetSignatureAndDisplaySearch, data)
                }
            })
        billingModel.connect(connectData)
    }

    /**
     * Collects the point product ids and fetches their in-app details through
     * GooglePlayBillingModel, so billingModel must be that type or the cast throws. Results are
     * added to splashData.productDetailsList in place, and a null or empty result counts as
     * failure.
     */
    fun requestProductDetailsInApp(data: Data?) {
        val splashData = data as SplashData
        // 取得する商品IDリスト(pointIds)
        val productIds = mutableListOf<String>()
        splashData.productsEntity?.point?.forEach { pointEntity ->
            productIds.add(pointEntity.productId)
        }
        val productDetailsCallback = object : BillingCallback {
            override fun onComplete(obj: Any?) {
                // 商品IDから商品名・商品価格・商品説明を取得可能
                val productDetailsResultList = obj as List<ProductDetails>?
                if (productDetailsResultList.isNullOrEmpty()) {
                    dispatch(SplashScreenState.FailureRequestProductDetailsInApp, splashData)
                    return
                }
                splashData.productDetailsList.addAll(productDetailsResultList)
                dispatch(SplashScreenState.SuccessRequestProductDetailsInApp, splashData)
            }

            override fun onError(exception: BillingError) {
                dispatch(SplashScreenState.FailureRequestProductDetailsInApp, splashData)
            }
        }
        // ProductDetailsの取得
        (billingModel as GooglePlayBillingModel).fetch(
            productIds,
            "inapp",
            productDetailsCallback
        )
    }

    /**
     * Rechecks that the list has entries before moving on to subscription details. An empty list
     * is routed to the in-app failure state.
     */
    fun successRequestProductDetailsInApp(data: Data?) {
        val splashData = data as SplashData

        if (splashData.productDetailsList.isNullOrEmpty()) {
            dispatch(SplashScreenState.FailureRequestProductDetailsInApp, splashData)
            return
        }
        dispatch(SplashScreenState.RequestProductDetailsSubs, splashData)
    }

    /**
     * A failure of either details fetch disconnects billing. That skips the restore and ends on
     * the search screen.
     */
    fun failureRequestProductDetailsInApp(data: Data?) {
        dispatch(SplashScreenState.DisconnectGoogle, data)
    }

    /**
     * Subscription and premium product ids are fetched together as subs. The fetch is skipped only
     * when there are no such ids and the account is active with premium; in that case the list
     * holds only the in-app results. With no ids in any other case, the fetch is still made.
     */
    fun requestProductDetailsSubs(data: Data?) {
        val splashData = data as SplashData

        // 取得する商品IDリスト(productIds)
        val productIds = mutableListOf<String>()
        splashData.productsEntity?.subscription?.forEach { subscriptionEntity ->
            productIds.add(subscriptionEntity.productId)
        }
        // 取得する商品IDリスト(premiumIds)
        splashData.productsEntity?.premium?.forEach { premiumEntity ->
            productIds.add(premiumEntity.productId)
        }

        // The account is read from the LoginManager singleton that startGetRequiredData logged in
        // through, not from SplashData.
        val myAccountEntity = LoginManager.getInstance().accountEntity

        // isNullOrEmpty on this non-null list acts as isEmpty. Because && short-circuits,
        // summary.hasPremium is read only when the first two checks hold.
        if (productIds.isNullOrEmpty() &&
            AccountEntityUtils.hasActive(myAccountEntity) && myAccountEntity.summary.hasPremium
        ) {
            dispatch(SplashScreenState.SuccessRequestProductDetailsSubs, splashData)
            return
        }

        val productDetailsCallback = object : BillingCallback {
            override fun onComplete(obj: Any?) {
                // 商品IDから商品名・商品価格・商品説明を取得可能
                val productDetailsResultList = obj as List<ProductDetails>?
                if (productDetailsResultList.isNullOrEmpty()) {
                    dispatch(
                        SplashScreenState.FailureRequestProductDetailsSubs,
                        splashData
                    )
                    return
                }
                // Subscription results are appended to the same list that already holds the in-app
                // details.
                splashData.productDetailsList.addAll(productDetailsResultList)

                dispatch(SplashScreenState.SuccessRequestProductDetailsSubs, splashData)
            }

            override fun onError(exception: BillingError) {
                dispatch(SplashScreenState.FailureRequestProductDetailsSubs, splashData)
            }
        }
        // ProductDetailsの取得
        (billingModel as GooglePlayBillingModel).fetch(
            productIds,
            "subs",
            productDetailsCallback
        )
    }

    /**
     * The list checked here includes the in-app details, so it has entries even when the subs
     * fetch was skipped. The next step looks for purchases to restore.
     */
    fun successRequestProductDetailsSubs(data: Data?) {
        val splashData = data as SplashData
        // 処理①商品名・商品価格・商品説明の取得に成功したか?
        if (splashData.productDetailsList.isNullOrEmpty()) {
            dispatch(SplashScreenState.FailureRequestProductDetailsSubs, splashData)
            return
        }

        dispatch(SplashScreenState.CheckNeedRestore, splashData)
    }

    /**
     * Disconnects just as the in-app failure does, skipping the restore.
     */
    fun failureRequestProductDetailsSubs(data: Data?) {
        dispatch(SplashScreenState.DisconnectGoogle, data)
    }


    /**
     * If no purchases are found at all, or PurchaseUtils.getNeedConsumeList keeps none of them,
     * billing is disconnected and the flow ends on the search screen. Otherwise the consume list
     * is stored for readyMultipleRestore.
     */
    fun checkNeedRestore(data: Data?) {
        val splashData = data as SplashData

        getPurchasedStringDataList(object : PurchasDataListCallback {
            override fun onGetPurchasedDataList(purchasedDataList: List<PurchasedStringData>) {
                if (purchasedDataList.isNullOrEmpty()) {
                    dispatch(SplashScreenState.DisconnectGoogle, splashData)
                    return
                }

                val needConsumeList = PurchaseUtils.getNeedConsumeList(purchasedDataList)
                if (needConsumeList.isNullOrEmpty()) {
                    dispatch(SplashScreenState.DisconnectGoogle, splashData)
                    return
                }

                dispatch(
                    SplashScreenState.ReadyMultipleRestore,
                    splashData.copy(
                        consumeList = needConsumeList
                    )
                )
                return
            }
        })
    }

    fun toUserActionWaiting(data: Data?) {
        dispatch(SplashScreenState.UserActionWaiting)
    }

    /**
     * Sends only the first charge item per request, logging its purchase JSON and signature before
     * the request. Success replaces consumeChargeList with just that item. An empty list skips
     * straight to the success state so that premium restore still runs.
     */
    fun requestChargeRestore(data: Data?) {
        val splashData = data as SplashData
        if (splashData.consumeChargeList.isNullOrEmpty()) {
            dispatch(SplashScreenState.SuccessChargeRequestRestore, splashData)
            return
        }
        // first() cannot throw here because the empty case returned above.
        val consume = splashData.consumeChargeList.first()
        // ログ挿入
        ClientOperationUtils.sendAppLogWithParams(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodRequestChargeRestore,
            arrayListOf(
                R.string.AppLogParamPurchasedDataStr,
                R.string.AppLogParamSignatureStr
            ),
            arrayListOf(consume.purchasedDataStr, consume.signatureStr),
            R.string.AppLogCommentRestored
        )

        // 購入データ設定
        val requestParam = ReflectChargeProvider.RequestParam(
            consume.purchasedDataStr,
            consume.signatureStr
        )

        // Encryption follows the google/reflect/charge switch read during start-up.
        reflectChargeProvider.request(GlobalState.EncryptSwitch.isEncrypted(
            "google/reflect/charge"), requestParam){
            it.either({ apiError ->
                dispatch(SplashScreenState.FailureChargeRequestRestore, splashData.copy(apiError = apiError))
            }, {
                dispatch(SplashScreenState.SuccessChargeRequestRestore, splashData.copy(apiError = null,consumeChargeList = listOf(consume)))
            })
        }
    }

    fun successChargeRequestRestore(data: Data?) {

        // ログ挿入
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodSuccessChargeRequestRestore,
            null,
            R.string.AppLogCommentSuccessRestore
        )

        dispatch(SplashScreenState.RequestPremiumRestore, data)
    }

    /**
     * Every branch except a retry continues to premium restore. A null apiError and
     * ALREADY_SETTLED are logged and treated as success. A retryable error resends the same item,
     * and everything else is logged, with a user notification once retries run out.
     */
    fun failureChargeRequestRestore(data: Data?) {
        val splashData = data as SplashData

        // return inside run leaves failureChargeRequestRestore itself, so a null error never
        // reaches the checks below.
        val apiError = splashData.apiError ?: run {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailureChargeRequestRestore,
                R.string.AppLogParamSplashData,
                splashData,
                R.string.AppLogCommentFailureSuccess
            )
            dispatch(SplashScreenState.SuccessChargeRequestRestore, splashData)
            return
        }
        if(isAlreadySettled(apiError)) {
            // 承認済みの為
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailureChargeRequestRestore,
                R.string.AppLogParamSplashData,
                splashData,
                R.string.AppLogCommentApprovalDuplication
            )
            dispatch(SplashScreenState.SuccessChargeRequestRestore, splashData)
            return
        }
        // リトライする
        if(needRetry(apiError,restoreChargeRetryCount)) {
            // Trace with a retryable error: failures seen at counts 0 through 4 each resend and
            // raise the count, ending at 5. The sixth failure is no longer retried and reaches
            // needNotification, so six requests are made in all.
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailureChargeRequestRestore,
                R.string.AppLogParamRestoreRetryCount,
                restoreRetryCount,
                R.string.AppLogCommentRetryLessThen5
            )
            // The counter is raised before the resend so that the next failure sees the new count.
            restoreChargeRetryCount++
            dispatch(SplashScreenState.RequestChargeRestore, splashData)
            return
        }
        // needNotification is true only for the same error set once the count has reached 5. A
        // non-retryable error is therefore logged and skipped without notifying the user.
        if(needNotification(apiError, restoreChargeRetryCount)) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailureChargeRequestRestore,
                R.string.AppLogParamRestoreRetryCount,
                restoreRetryCount,
                R.string.AppLogCommentRetryMore5
            )
            notification()
        }
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodFailureChargeRequestRestore,
            null,
            R.string.AppLogCommentErrorOther
        )
        dispatch(SplashScreenState.SuccessChargeRequestRestore, splashData)
    }

    /**
     * Retryable errors are any HTTP_ERROR_EXCEPTION and the Google Play payment codes
     * FALSIFICATION_ERROR, GOOGLE_NETWORK_ERROR and RECEIPT_STATUS_ERROR. The count check comes
     * first, so at 5 or more nothing is retried.
     */
    private fun needRetry(e: ApiError, retryCount: Int):Boolean {
        if(retryCount >= 5) return false
        if (e.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION)
            || e.matches(
                ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR
            )
            || e.matches(
                ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR
            )
            || e.matches(
                ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR
            )) return true
        return false
    }

    /**
     * True only for a Google Play payment ALREADY_SETTLED error, which the restore failure
     * handlers treat like success.
     */
    private fun isAlreadySettled(e:ApiError):Boolean {
        if(e.matches(
                ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                GooglePlayPaymentExceptionCode.ALREADY_SETTLED
            )
        ) return true
        return false
    }

    /**
     * Mirrors needRetry with the same error set, but only once the count is 5 or more, so for a
     * given error and count at most one of the two is true.
     */
    private fun needNotification(e: ApiError, retryCount: Int): Boolean {
        if(retryCount < 5) return false
        if(e.`is`(ServerErrorType.HTTP_ERROR_EXCEPTION)
            || e.matches( ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR)
            || e.matches(
                ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR)
            || e.matches(
                ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION,
                GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR)
            ) {
            return true
        }
        return false
    }

    /**
     * Shows a local notification that opens MainActivity. The PendingIntent uses request code 0
     * with FLAG_UPDATE_CURRENT, so repeated calls reuse and update one intent. notify uses the
     * fixed id 9000, so each new call replaces any notification already shown with that id.
     */
    private fun notification() {
        // インテントの作成
        val intent = Intent(application, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntent = PendingIntent.getActivity(
            application, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // サウンド設定
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // チャンネルID
        val channelId = application.getString(R.string.NotificationChannelId)

        // ビルダーの作成
        val notification = NotificationCompat.Builder(getApplication<Application>(), channelId)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(
                        application.getString(
                            R.string.push_notification_message
                        )
                    )
            )
            .setSmallIcon(R.drawable.ic_statusbar)
            .setContentTitle(application.getString(R.string.app_name))
            .setContentText(
                application.getString(
                    R.string.push_notification_message
                )
            )
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setTicker(
                application.getString(
                    R.string.push_notification_message
                )
            )

        // Oreo以降はChannelを登録しと使わないと通知が出ない
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward, a notification needs a registered channel, and this channel
            // uses the same resource id passed to the builder. Creating a channel that already
            // exists does not change its importance, so these settings only take effect the first
            // time.
            val notificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelName =
                application.getString(R.string.NotificationChannelName)
            val notificationChannelId =
                application.getString(R.string.NotificationChannelId)
            // High importance lets the notification appear as a heads-up. Vibration and lights are
            // enabled, and the launcher badge is turned off.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                notificationChannelId, channelName, importance
            )
            channel.apply {
                lockscreenVisibility =
                    NotificationCompat.VISIBILITY_PUBLIC
                enableVibration(true)
                enableLights(true)
                setShowBadge(false)
            }
            notificationManager.apply { this.createNotificationChannel(channel)

            }
        }

        // 設定した通知の表示
        NotificationManagerCompat.from(application).notify(
            9000,
            notification.build()
        ) // id で通知を識別可能にする

    }

    /**
     * Reports every Firebase Remote Config value, with its key and source, to the server, along
     * with the OS release, app version name, device model and brand. Data that is not a SplashData
     * ends the chain here. On failure the error is copied onto the splashData property, and on
     * success data is passed on.
     */
    private fun requestLoggingRemoteConfiguration(data: Data?) {
        if (data !is SplashData) return
        val firebaseRemoteConfig = FirebaseRemoteConfigUtils.getAll().map {
            RemoteConfigParameterProvider.Config(
                it.key,
                it.source,
                it.value
            )
        }
        val requestParam = RemoteConfigParameterProvider.RequestParam(
            firebaseRemoteConfig,
            Build.VERSION.RELEASE,
            PackageUtils.getCurrentVersionName(application),
            Build.MODEL,
            Build.BRAND
        )
        remoteConfigParameterProvider.request(requestParam) {
            it.either({ apiError ->
                dispatch(
                    SplashScreenState.FailureLoggingRemoteConfiguration,
                    splashData?.copy(apiError = apiError)
                )
            }, {
                dispatch(SplashScreenState.SuccessLoggingRemoteConfiguration, data)
            })
        }
    }

    /**
     * Checks only the type of data, then moves on to the pre-search step without data.
     */
    private fun successLoggingRemoteConfiguration(data: Data?) {
        if (data !is SplashData) return
        dispatch(SplashScreenState.ValidateBeforeDisplaySearch)
    }

    /**
     * A PARAMETER_EXCEPTION moves on at once. Other errors are retried: the count goes from 0 to 1
     * to 2 over two resends, and the third failure is logged and moves on. Every outcome here
     * therefore reaches ValidateBeforeDisplaySearch.
     */
    private fun failureLoggingRemoteConfiguration(data: Data?) {
        if (data !is SplashData) return
        val splashData = data as SplashData
        val e = splashData.apiError
        // 入力エラーの場合は次へ進む。
        if (e?.`is`(ServerErrorType.PARAMETER_EXCEPTION) == true) {
            dispatch(SplashScreenState.ValidateBeforeDisplaySearch)
            return
        }
        val isOverRetry = this.remoteConfigurationRetryCount >= 2
        if (isOverRetry) {
            // ログ挿入
            ClientOperationUtils.sendAppLog(
                application,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailureLoggingRemoteConfiguration,
                null,
                R.string.AppLogCommentFailureLoggingRemoteConfig
            )
            dispatch(SplashScreenState.ValidateBeforeDisplaySearch)
            return
        }
        remoteConfigurationRetryCount++
        dispatch(SplashScreenState.RequestLoggingRemoteConfiguration, splashData)
    }

    /**
     * Returns the current data of the single LiveData in propertyMap, or null before it holds a
     * value. The cast relies on that entry holding a SplashProperty, as propertyMap sets it up.
     */
    internal val splashData: SplashData?
        get() = (propertyMap[SplashScreenState.values().first().id] as MutableLiveData<SplashProperty>).value?.data

    /**
     * Queries in-app purchases first and, only after that succeeds, subscriptions, then calls
     * callback once with purchase JSON and signature pairs, in-app entries before subs. A subs
     * error keeps only the in-app entries. An in-app error reports an empty list, which
     * checkNeedRestore treats as nothing to restore.
     */
    private fun getPurchasedStringDataList(callback: PurchasDataListCallback) {
        val purchasedStringDataList = mutableListOf<PurchasedStringData>()

        val inappCallback = object : BillingCallback {
            override fun onComplete(obj: Any?) {
                val inAppPurchasedDataList = obj as List<Purchase>
                val subPurchaseCallback = object : BillingCallback {
                    override fun onComplete(obj: Any?) {
                        // as? turns a null or non-list result into an empty list, so the merge
                        // still runs.
                        val subsPurchasedDataList = obj as? List<Purchase> ?: emptyList()
                        (inAppPurchasedDataList + subsPurchasedDataList).forEach { purchase ->
                            purchasedStringDataList.add(
                                PurchasedStringData().apply { purchasedDataStr = purchase.originalJson; signatureStr = purchase.signature }
                            )
                        }
                        callback.onGetPurchasedDataList(purchasedStringDataList)
                    }

                    // Even when the subs query fails, the in-app purchases already fetched are
                    // still reported.
                    override fun onError(exception: BillingError) {
                        inAppPurchasedDataList.forEach { purchase ->
                            purchasedStringDataList.add(
                                PurchasedStringData().apply { purchasedDataStr = purchase.originalJson; signatureStr = purchase.signature }
                            )
                        }
                        callback.onGetPurchasedDataList(purchasedStringDataList)
                    }
                }
                // subsを取得する
                (billingModel as GooglePlayBillingModel).getPurchases(
                    "subs",
                    subPurchaseCallback
                )
            }

            override fun onError(exception: BillingError) {
                callback.onGetPurchasedDataList(purchasedStringDataList)
            }
        }

        // inAppを取得する
        (billingModel as GooglePlayBillingModel).getPurchases(
            "inapp",
            inappCallback
        )
    }

    fun actionGetSignatureForDisplayTop(data: Data?) {
        // A signature error does not stop navigation. The top screen is shown either way, with the
        // error attached when there is data to copy. With null data the copy is null too.
        accountSignatureProvider.request {
            it.either({ apiError ->
                dispatch(
                    SplashScreenState.DisplayTop,
                    (data as SplashData?)?.copy(
                        apiError = apiError
                    )
                )
            }, {
                dispatch(SplashScreenState.DisplayTop, data)
            })
        }
    }

    /**
     * Works like actionGetSignatureForDisplayTop but dispatches DisplaySearch: a signature error
     * is attached when data is non-null, and the screen is shown on both outcomes.
     */
    fun actionGetSignatureForDisplaySearch(data: Data?) {
        accountSignatureProvider.request {
            it.either({ apiError ->
                dispatch(
                    SplashScreenState.DisplaySearch,
                    (data as SplashData?)?.copy(
                        apiError = apiError
                    )
                )
            }, {
                dispatch(SplashScreenState.DisplaySearch, data)
            })
        }
    }

    /**
     * Premium counterpart of requestChargeRestore, using the google/reflect/premium switch. Only
     * the first premium item is sent, success narrows the list to it, and an empty list goes
     * straight to the success handler.
     */
    fun requestPremiumRestore(data: Data?) {
        val splashData = data as SplashData
        if (splashData.consumePremiumList.isNullOrEmpty()) {
            dispatch(SplashScreenState.SuccessPremiumRequestRestore, splashData)
            return
        }
        val consume = splashData.consumePremiumList.first()

        // ログ挿入
        ClientOperationUtils.sendAppLogWithParams(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodRequestPremiumRestore,
            arrayListOf(
                R.string.AppLogParamPurchasedDataStr,
                R.string.AppLogParamSignatureStr
            ),
            arrayListOf(consume.purchasedDataStr, consume.signatureStr),
            R.string.AppLogCommentRestored
        )

        val requestParam = ReflectPremiumProvider.RequestParam(
            consume.purchasedDataStr,
            consume.signatureStr
        )
        reflectPremiumProvider.request(GlobalState.EncryptSwitch.isEncrypted("google/reflect/premium"),requestParam){
            it.either({ apiError ->
                dispatch(SplashScreenState.FailurePremiumRequestRestore, splashData.copy(apiError = apiError))
            }, {
                dispatch(SplashScreenState.SuccessPremiumRequestRestore, splashData.copy(apiError = null, consumePremiumList = listOf(consume)))
            })
        }
    }


    fun successPremiumRequestRestore(data: Data?) {

        // ログ挿入
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodSuccessPremiumRequestRestore,
            null,
            R.string.AppLogCommentSuccessRestore
        )

        dispatch(SplashScreenState.RequestPointRestore, data)
    }

    /**
     * Follows the same rules as the charge failure handler, with restorePremiumRetryCount. Every
     * branch that does not retry continues to point restore.
     */
    fun failurePremiumRequestRestore(data: Data?) {
        val splashData = data as SplashData

        val apiError = splashData.apiError ?: run {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailurePremiumRequestRestore,
                R.string.AppLogParamSplashData,
                splashData,
                R.string.AppLogCommentFailureSuccess
            )
            dispatch(SplashScreenState.SuccessPremiumRequestRestore, splashData)
            return
        }
        if(isAlreadySettled(apiError)) {
            // 承認済みの為
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailurePremiumRequestRestore,
                R.string.AppLogParamSplashData,
                splashData,
                R.string.AppLogCommentApprovalDuplication
            )
            dispatch(SplashScreenState.SuccessPremiumRequestRestore, splashData)
            return
        }
        // リトライする
        if(needRetry(apiError,restorePremiumRetryCount)) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailurePremiumRequestRestore,
                R.string.AppLogParamRestoreRetryCount,
                restoreRetryCount,
                R.string.AppLogCommentRetryLessThen5
            )
            restorePremiumRetryCount++
            dispatch(SplashScreenState.RequestPremiumRestore, splashData)
            return
        }
        if(needNotification(apiError, restorePremiumRetryCount)) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailurePremiumRequestRestore,
                R.string.AppLogParamRestoreRetryCount,
                restoreRetryCount,
                R.string.AppLogCommentRetryMore5
            )
            notification()
        }
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodFailurePremiumRequestRestore,
            null,
            R.string.AppLogCommentErrorOther
        )
        dispatch(SplashScreenState.SuccessPremiumRequestRestore, splashData)



    }

    /**
     * Point counterpart of the charge restore, using the google/reflect/point switch. Only the
     * first point item is sent, and an empty list goes straight to the success handler.
     */
    fun requestPointRestore(data: Data?) {
        val splashData = data as SplashData
        if (splashData.consumePointList.isNullOrEmpty()) {
            dispatch(SplashScreenState.SuccessPointRequestRestore, splashData)
            return
        }
        val consume = splashData.consumePointList.first()

        // ログ挿入
        ClientOperationUtils.sendAppLogWithParams(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodRequestPointRestore,
            arrayListOf(
                R.string.AppLogParamPurchasedDataStr,
                R.string.AppLogParamSignatureStr
            ),
            arrayListOf(consume.purchasedDataStr, consume.signatureStr),
            R.string.AppLogCommentRestored
        )

        // 購入データ設定
        val requestParam = ReflectPointProvider.RequestParam(
            consume.purchasedDataStr,
            consume.signatureStr
        )
        // リクエスト送信
        reflectPointProvider.request(GlobalState.EncryptSwitch.isEncrypted("google/reflect/point"),requestParam){
            it.either({ apiError ->
                dispatch(SplashScreenState.FailurePointRequestRestore, splashData.copy(apiError = apiError))
            }, {
                dispatch(SplashScreenState.SuccessPointRequestRestore, splashData.copy(apiError = null, consumePointList = listOf(consume)))
            })
        }

    }
    /**
     * Point restore is the last kind, so success here sends the AppsFlyer purchase log and then
     * disconnects billing. An empty point list also arrives here, so the purchase log is attempted
     * whenever the restore chain finishes without a point failure.
     */
    fun successPointRequestRestore(data: Data?) {

        // ログ挿入
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodSuccessPointRequestRestore,
            null,
            R.string.AppLogCommentSuccessRestore
        )

        // 購入成功の場合購入ログ通知する
        requestLogPurchaseOmiai(data as SplashData)

        dispatch(SplashScreenState.DisconnectGoogle, data)
    }

    /**
     * Follows the same rules as the other restore failure handlers, with restorePointRetryCount,
     * except that every branch that does not retry disconnects billing directly and sends no
     * purchase log.
     */
    fun failurePointRequestRestore(data: Data?) {
        val splashData = data as SplashData

        val apiError = splashData.apiError ?: run {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailurePointRequestRestore,
                R.string.AppLogParamSplashData,
                splashData,
                R.string.AppLogCommentFailureSuccess
            )
            dispatch(SplashScreenState.DisconnectGoogle, splashData)
            return
        }
        if(isAlreadySettled(apiError)) {
            // 承認済みの為
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailurePointRequestRestore,
                R.string.AppLogParamSplashData,
                splashData,
                R.string.AppLogCommentApprovalDuplication
            )
            dispatch(SplashScreenState.DisconnectGoogle, splashData)
            return
        }
        // リトライする
        if(needRetry(apiError,restorePointRetryCount)) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailurePointRequestRestore,
                R.string.AppLogParamRestoreRetryCount,
                restoreRetryCount,
                R.string.AppLogCommentRetryLessThen5
            )
            restorePointRetryCount++
            dispatch(SplashScreenState.RequestPointRestore, splashData)
            return
        }
        if(needNotification(apiError, restorePointRetryCount)) {
            ClientOperationUtils.sendAppLogWithParam(
                activity,
                R.string.AppLogClassSplashViewModel,
                R.string.AppLogMethodFailurePointRequestRestore,
                R.string.AppLogParamRestoreRetryCount,
                restoreRetryCount,
                R.string.AppLogCommentRetryMore5
            )
            notification()
        }
        ClientOperationUtils.sendAppLog(
            activity,
            R.string.AppLogClassSplashViewModel,
            R.string.AppLogMethodFailurePointRequestRestore,
            null,
            R.string.AppLogCommentErrorOther
        )
        dispatch(SplashScreenState.DisconnectGoogle, splashData)
    }

    /**
     * Disconnects with callbacks that ignore the result, then dispatches the search-screen
     * signature step at once, without waiting for the disconnect to finish.
     */
    fun disconnectGoogle(data: Data?) {
        val disconnectData = DisconnectData(object : BillingCallback{
            override fun onComplete(obj: Any?) {
            }

            override fun onError(exception: BillingError) {
            }
        })
        billingModel.disconnect(disconnectData)
        dispatch(
            SplashScreenState.GetSignatureAndDisplaySearch,
            data
        )
    }

    companion object {
    }

    /**
     * Receives the purchases collected by getPurchasedStringDataList, which calls it once on each
     * of its paths.
     */
    interface PurchasDataListCallback{
        fun onGetPurchasedDataList(purchasedDataList:List<PurchasedStringData>)
    }
}
