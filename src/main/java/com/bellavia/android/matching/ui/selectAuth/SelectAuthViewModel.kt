/*
 * Runs the sign-in method selection screen. A tap on the Facebook, telephone or LINE button starts
 * a chain of business-logic states that checks server flags, opens the chosen provider's auth
 * view, signs in with the token it returns, and then routes to the search screen, the registration
 * screen or an error dialog. User actions enter through actionLogicMap. Each handler moves the
 * flow on by dispatching the next state, and businessLogicMap pairs that state with its handler;
 * screen changes are requested through changeScreenState. Screen data travels as SelectAuthData
 * copies taken from the single LiveData in propertyMap, while steps that carry tokens pass
 * SelectAuthLogicData. Two values outlive a single step: the one-shot signature retry flag and the
 * count of remote-config logging retries.
 */
package com.bellavia.android.matching.ui.selectAuth

import android.app.Application
import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.appsflyer.AppsFlyerLib
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.analysis.FirebaseRemoteConfigUtils
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.LogUtils
import com.bellavia.android.matching.util.PackageUtils
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl
import com.bellavia.spmodel.provider.getLineEmail.GetLineEmailProviderImpl
import com.bellavia.spmodel.provider.getLineNonce.GetLineNonceProviderImpl
import com.bellavia.spmodel.provider.service.ServiceSummaryProviderImpl
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider
import com.bellavia.spmodel.providerif.getLineEmail.GetLineEmailProvider
import com.bellavia.spmodel.providerif.remoteConfigParameter.RemoteConfigParameterProvider
import com.bellavia.spmodel.providerif.service.ServiceSummaryProvider
import com.bellavia.spmodel.providerif.signIn.SignInProvider
import com.bellavia.spmodel.serverexception.OmiaiAuthExceptionCode
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.omiai_jp.R
import entity.constant.AuthType
import entity.service.ServiceSummariesEntity

/**
 * Takes six injected providers. The account signature provider is instead built afresh inside
 * getSignature, and LoginManager is fetched through getInstance on each sign-in, so neither can be
 * replaced through this constructor.
 */
class SelectAuthViewModel constructor(
    application: Application,
    private val signInProvider: SignInProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider,
    private val getLineNonceProvider: GetLineNonceProviderImpl,
    private val getLineEmailProvider: GetLineEmailProviderImpl,
    private val serviceSummaryProvider: ServiceSummaryProviderImpl,
    private val remoteConfigParameterProvider: RemoteConfigParameterProvider
) : BaseViewModel(application) {

    // 署名エラー時の再試行中フラグ
    private var retryingSignature = false

    /** スキーマ経由の uri */
    internal var schemaUri: Uri? = null
        private set

    private val transitionStateList: List<TransitionState> = SelectAuthTransitionState.values().asList()

    /**
     * Holds exactly one LiveData, keyed by the id of the first SelectAuthScreenState constant.
     * Both property getters at the bottom compute the same key at call time, so the lookup stays
     * consistent even if the enum is reordered. It starts with screen state NONE and an empty
     * SelectAuthData, and the copy calls below use that data as their base.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> =
        mapOf(
            SelectAuthScreenState.values().first().id to
                    MutableLiveData<SelectAuthProperty>(
                        SelectAuthProperty(
                            fragmentScreenState = SelectAuthScreenState.NONE,
                            data = SelectAuthData()
                        )
                    )
        )

    /**
     * Event tag names keyed by user action. Actions not listed here, such as INITIAL and the
     * validate, cancel and failed callbacks, carry no event tag.
     */
    override val actionEventTagMap: Map<Action, List<String>> =
        mapOf(
            SelectAuthAction.BACK_PRESSED to listOf("SelectAuth_TapBack"),
            SelectAuthAction.ON_TAP_FACEBOOK_BUTTON to listOf("SelectAuth_TapFacebook"),
            SelectAuthAction.ON_TAP_LINE_BUTTON to listOf("SelectAuth_TapLine"),
            SelectAuthAction.ON_TAP_TELEPHONE_BUTTON to listOf("SelectAuth_TapSMS"),
            SelectAuthAction.ON_TAP_OK_FORCE_RETIRE_DIALOG to listOf("SelectAuth_CloseForcedRetire"),
            SelectAuthAction.ON_TAP_OK_REGISTER_LIMIT_DIALOG to listOf("SelectAuth_CloseReregisterLimit")
        )

    override val actionAdvertisementTagMap: Map<Action, List<String>> = emptyMap()

    /**
     * Only DISPLAY_INITIAL has a screen-state tag. Both advertisement maps are empty, so no action
     * or screen state carries an advertisement tag.
     */
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> =
        mapOf(
            SelectAuthScreenState.DISPLAY_INITIAL to
                    listOf("SelectAuth_Initial")
        )

    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = emptyMap()

    /**
     * Entry points for taps and view callbacks. Most entries only dispatch the matching business
     * state, so the real work stays in the businessLogicMap handlers. The link taps change the
     * screen state directly. requestRestrictionDate is registered both here and in
     * businessLogicMap.
     */
    override val actionLogicMap: Map<Action, (Data?) -> Unit> =
        mapOf(
            SelectAuthAction.INITIAL to ::initialed,
            SelectAuthAction.BACK_PRESSED to ::backScreen,
            SelectAuthAction.ON_TAP_FACEBOOK_BUTTON to ::tappedFacebookButton,
            SelectAuthAction.VALIDATE_FACEBOOK_AUTH to ::validateFacebookAuth,
            SelectAuthAction.CANCEL_FACEBOOK_AUTH to ::cancelFacebookAuth,
            SelectAuthAction.FAILED_FACEBOOK_AUTH to ::failureFacebookAuth,
            SelectAuthAction.ON_TAP_TELEPHONE_BUTTON to ::tappedTelephoneAuth,
            SelectAuthAction.VALIDATE_TELEPHONE_AUTH to ::validateTelephoneAuth,
            SelectAuthAction.ON_TAP_LINE_BUTTON to ::tappedLineAuth,
            SelectAuthAction.VALIDATE_LINE_AUTH to ::validateLineAuth,
            SelectAuthAction.CANCEL_LINE_AUTH to ::cancelLineAuth,
            SelectAuthAction.FAILED_LINE_AUTH to ::failureLineAuth,
            SelectAuthAction.ON_TAP_CONFIRM_WITH_GET_RESTRICTION_RETRY_DIALOG to ::requestRestrictionDate,
            SelectAuthAction.ON_TAP_USER_POLICY_LINK to ::onUserPolicyLinkPressed,
            SelectAuthAction.ON_TAP_PRIVACY_LINK to ::onPrivacyLinkPressed,
            SelectAuthAction.ON_TAP_HELP_PAGE to ::onHelpPagePressed
        )

    /**
     * Several states share a handler. FAILED_LINE_SERVICE_SUMMARY_PROCESS reuses
     * failedServiceSummaryProcess, so a failed LINE flag check and a failed Facebook flag check
     * show the same error dialog.
     */
    override val businessLogicMap: Map<BusinessLogicState, (Data?) -> Unit> =
        mapOf(
            SelectAuthBusinessLogicState.INITIAL to ::onInitial,
            SelectAuthBusinessLogicState.BACK_SCREEN to ::onBackScreen,
            SelectAuthBusinessLogicState.START_SERVICE_SUMMARY_PROCESS to ::startServiceSummaryProcess,
            SelectAuthBusinessLogicState.SUCCESS_SERVICE_SUMMARY_PROCESS to ::successServiceSummaryProcess,
            SelectAuthBusinessLogicState.FAILED_SERVICE_SUMMARY_PROCESS to ::failedServiceSummaryProcess,
            SelectAuthBusinessLogicState.START_LINE_SERVICE_SUMMARY_PROCESS to ::startLineServiceSummaryProcess,
            SelectAuthBusinessLogicState.SUCCESS_LINE_SERVICE_SUMMARY_PROCESS to ::successLineServiceSummaryProcess,
            SelectAuthBusinessLogicState.FAILED_LINE_SERVICE_SUMMARY_PROCESS to ::failedServiceSummaryProcess,
            SelectAuthBusinessLogicState.START_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW to ::startServerSummaryProcessPhotoReview,
            SelectAuthBusinessLogicState.SUCCESS_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW to ::successServerSummaryProcessPhotoReview,
            SelectAuthBusinessLogicState.FAILED_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW to ::failedServerSummaryProcessPhotoReview,
            SelectAuthBusinessLogicState.START_FACEBOOK_AUTH to ::startFacebookAuth,
            SelectAuthBusinessLogicState.NOT_PERMISSION_FACEBOOK_AUTH to ::notPermissionFacebookAuth,
            SelectAuthBusinessLogicState.CANCEL_FACEBOOK_AUTH to ::onCancelFacebookAuth,
            SelectAuthBusinessLogicState.FAILURE_FACEBOOK_AUTH to ::onFailureFacebookAuth,
            SelectAuthBusinessLogicState.COMPLETE_FACEBOOK_AUTH to ::completeFacebookAuth,
            SelectAuthBusinessLogicState.GET_LINE_NONCE to ::actionGetLineNonce,
            SelectAuthBusinessLogicState.START_LINE_AUTH to ::startLineAuth,
            SelectAuthBusinessLogicState.VALIDATE_LINE_AUTH_AND_GET_MAIL to ::onValidateLineAuthAndGetMail,
            SelectAuthBusinessLogicState.COMPLETE_LINE_AUTH to ::completeLineAuth,
            SelectAuthBusinessLogicState.CANCEL_LINE_AUTH to ::onCancelLineAuth,
            SelectAuthBusinessLogicState.FAILURE_LINE_AUTH to ::onFailureLineAuth,
            SelectAuthBusinessLogicState.FAILURE_LINE_AUTH_API to ::onFailureLineAuthApi,
            SelectAuthBusinessLogicState.START_TELEPHONE_AUTH to ::startTelephoneAuth,
            SelectAuthBusinessLogicState.VALIDATE_TELEPHONE_AUTH to ::onValidateTelephoneAuth,
            SelectAuthBusinessLogicState.COMPLETE_TELEPHONE_AUTH to ::completeTelephoneAuth,
            SelectAuthBusinessLogicState.ACTION_SIGN_IN to ::actionSignIn,
            SelectAuthBusinessLogicState.SUCCESS_SIGN_IN to ::successSignIn,
            SelectAuthBusinessLogicState.FAILURE_SIGN_IN to ::failureSignIn,
            SelectAuthBusinessLogicState.FAILED_LOGIN_FORCE_RETIRE to ::failedLoginForceRetire,
            SelectAuthBusinessLogicState.FAILED_LOGIN to ::failedLogin,
            SelectAuthBusinessLogicState.ActionGetRestrictionData to ::requestRestrictionDate,
            SelectAuthBusinessLogicState.RequestLoggingRemoteConfiguration to ::requestLoggingRemoteConfiguration,
            SelectAuthBusinessLogicState.SuccessLoggingRemoteConfiguration to ::successLoggingRemoteConfiguration,
            SelectAuthBusinessLogicState.FailureLoggingRemoteConfiguration to ::failureLoggingRemoteConfiguration,
            SelectAuthBusinessLogicState.COMPLETE_LOGIN to ::completeLogin,
            SelectAuthBusinessLogicState.COMPLETE_READY_REGISTER to ::completeReadyRegister
        )

    /**
     * Seeds the state table with NONE under the id of the first business state. The map is built
     * mutable but exposed as a read-only Map.
     */
    override val businessLogicStateMap: Map<String, BusinessLogicState> =
        mutableMapOf(SelectAuthBusinessLogicState.values().first().id to SelectAuthBusinessLogicState.NONE)


    /*sub logics*/

    fun initialed(data: Data?) {
        // Only forwards to INITIAL, and onInitial moves straight on to USER_ACTION_WAITING, so the
        // screen starts without loading anything.
        dispatch(SelectAuthBusinessLogicState.INITIAL)
    }

    fun onInitial(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * ハードウェア戻るボタン押下時
     */
    fun backScreen(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.BACK_SCREEN)
    }

    /**
     * 画面戻る処理
     */
    fun onBackScreen(data: Data?) {
        // Passes a transition state rather than a SelectAuthScreenState; changeScreenState is
        // called with both kinds in this class.
        changeScreenState(SelectAuthTransitionState.BACK)
    }

    /**
     * サービス情報の取得処理
     */
    fun startServiceSummaryProcess(data: Data?) {
        // The progress shown here is not dismissed on success. It stays up through the
        // photo-review request that follows, whose callbacks dismiss it. Only the error path below
        // dismisses it directly.
        changeScreenState(SelectAuthScreenState.DISPLAY_PROGRESS)

        val param = ServiceSummaryProvider.RequestParam(
            path = "/enabled/facebook"
        )
        serviceSummaryProvider.request(param, object : OkHttpClientInterface.ResponseListener<ServiceSummariesEntity> {

            override fun onResponse(response: ApiResponse<ServiceSummariesEntity>?) {
                // The copy is built from the stored screen data. If the property or its data is
                // null, the copy is null, but also still dispatches it, and
                // successServiceSummaryProcess then returns on the failed cast. A null response or
                // a null value dispatches nothing at all.
                response?.value?.let { entity: ServiceSummariesEntity ->
                    currentSelectAuthProperty?.data?.copy(
                        enableFacebook = entity.amount
                    ).also {
                        dispatch(
                            SelectAuthBusinessLogicState.SUCCESS_SERVICE_SUMMARY_PROCESS,
                            it
                        )
                    }
                }
            }

            override fun onErrorResponse(error: ApiError?) {
                changeScreenState(SelectAuthScreenState.DISMISS_PROGRESS)
                // The ApiError travels inside the copied data, so failedServiceSummaryProcess can
                // hand it to the error dialog.
                currentSelectAuthProperty?.data?.copy(
                    apiError = error
                ).also {
                    dispatch(
                        SelectAuthBusinessLogicState.FAILED_SERVICE_SUMMARY_PROCESS,
                        it
                    )
                }
            }
        })
    }

    /**
     * サービス情報取得成功時処理
     */
    fun successServiceSummaryProcess(data: Data?) {
        // Passes the data on unchanged, so the enableFacebook amount from the first request
        // reaches the photo-review step.
        val selectAuthData = data as? SelectAuthData ?: return

        dispatch(
            businessLogicState = SelectAuthBusinessLogicState.START_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW,
            data = selectAuthData
        )
    }


    /**
     * サービス情報取得失敗時処理
     */
    fun failedServiceSummaryProcess(data: Data?) {
        // Shared by the Facebook and LINE flag failures. The data carries the apiError copied in
        // the request callback.
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(SelectAuthScreenState.DISPLAY_ERROR_DIALOG, data)
    }

    /**
     * FB証明書の必須チェック
     */
    fun startServerSummaryProcessPhotoReview(data: Data?) {
        val selectAuthData = data as? SelectAuthData
        // Without data there is no enableFacebook amount to carry forward. The progress left from
        // the first request is therefore dismissed here, and the flow waits.
        if (selectAuthData == null) {
            changeScreenState(SelectAuthScreenState.DISMISS_PROGRESS)
            dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        val param = ServiceSummaryProvider.RequestParam(
            path = "/fb_photo_review/enabled"
        )
        serviceSummaryProvider.request(
            param,
            object : OkHttpClientInterface.ResponseListener<ServiceSummariesEntity> {
                override fun onResponse(response: ApiResponse<ServiceSummariesEntity>?) {
                    // Dismissed before the response is checked, so the progress closes even when
                    // the value is null and nothing is dispatched.
                    changeScreenState(SelectAuthScreenState.DISMISS_PROGRESS)

                    // enableFacebook is taken from the passed data, not from the stored property,
                    // because the first request's result was only handed along through dispatch.
                    // The new amount becomes enableFbPhotoReview.
                    response?.value?.let { entity: ServiceSummariesEntity ->
                        currentSelectAuthProperty?.data?.copy(
                            enableFacebook = selectAuthData.enableFacebook,
                            enableFbPhotoReview = entity.amount
                        ). also {
                            dispatch(
                                SelectAuthBusinessLogicState.SUCCESS_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW,
                                it
                            )
                        }
                    }
                }
                override fun onErrorResponse(error: ApiError?) {
                    changeScreenState(SelectAuthScreenState.DISMISS_PROGRESS)
                    currentSelectAuthProperty?.data?.copy(
                        apiError = error
                    ).also {
                        dispatch(
                            SelectAuthBusinessLogicState.FAILED_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW,
                            it
                        )
                    }
                }
            }
        )
    }

    /**
     * FB証明書の必須チェック成功時処理
     */
    fun successServerSummaryProcessPhotoReview(data: Data?) {
        val selectAuthData = data as? SelectAuthData ?: return
        GlobalState.apply {
            // Stored globally as a Boolean. An amount of 1 sets it true; any other value, such as
            // 0 or 2, sets it false.
            facebookPhotoReview = (selectAuthData.enableFbPhotoReview == 1)
        }

        // If the data's availability check fails, the flow waits and shows the unavailable dialog
        // instead of opening the Facebook view.
        if (selectAuthData.isAvailableFacebookLogin()) {
            dispatch(SelectAuthBusinessLogicState.START_FACEBOOK_AUTH)
        } else {
            dispatch(
                SelectAuthBusinessLogicState.USER_ACTION_WAITING
            )
            changeScreenState(
                SelectAuthScreenState.DISPLAY_UNAVAILABLE_FACEBOOK_LOGIN_DIALOG
            )
        }
    }

    /**
     * FB証明書の必須チェック失敗時処理
     */
    fun failedServerSummaryProcessPhotoReview(data: Data?) {
        // As in failedServiceSummaryProcess, the error dialog receives the data that carries the
        // apiError.
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(SelectAuthScreenState.DISPLAY_ERROR_DIALOG, data)
    }

    /**
     * facebookボタンタップ時
     */
    fun tappedFacebookButton(data: Data?) {
        // A Facebook tap never opens the Facebook view directly. It always passes through both
        // server flag requests first.
        dispatch(SelectAuthBusinessLogicState.START_SERVICE_SUMMARY_PROCESS)
    }

    /**
     * facebookログイン処理の開始
     */
    fun startFacebookAuth(data: Data?) {
        // The state goes back to waiting right after the view is requested. Nothing in this method
        // waits for the view's result.
        changeScreenState(SelectAuthScreenState.DISPLAY_FACEBOOK_AUTH_VIEW)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
        FirebaseAnalyticsUtils.AnalyticsSelectContent.StartOnFacebookLink.send(application)
    }

    /**
     * facebookログイン認証
     */
    fun validateFacebookAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.VALIDATE_FACEBOOK_AUTH, data)
    }

    /**
     * facebookログイン完了
     */
    fun completeFacebookAuth(data: Data?) {
        // All three values are required. If the data is not SelectAuthLogicData, or lacks a token
        // or a type, the method returns without dispatching or changing the screen. The telephone
        // and LINE completions follow the same rule.
        val logicData = data as? SelectAuthLogicData ?: return
        val authToken = logicData.authToken ?: return
        val authType = logicData.authType ?: return
        // The token and type are copied into the screen data for the view. The original logic
        // data, not this copy, goes on to ACTION_SIGN_IN.
        changeScreenState(SelectAuthScreenState.DISPLAY_START_FACEBOOK_AUTH,
            selectAuthProperty?.data?.copy(authToken = authToken, authType = authType))
        dispatch(SelectAuthBusinessLogicState.ACTION_SIGN_IN, data)
    }

    /**
     * facebookログイン権限エラーの表示
     */
    fun notPermissionFacebookAuth(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_FACEBOOK_PERMISSION_ERROR_DIALOG)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * facebookログイン キャンセル
     */
    fun cancelFacebookAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.CANCEL_FACEBOOK_AUTH, data)
    }

    /**
     * facebookログインキャンセル時処理
     */
    fun onCancelFacebookAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * facebookログイン 失敗
     */
    fun failureFacebookAuth(data: Data?) {
        // Any data from the view is dropped. onFailureFacebookAuth always shows the
        // not-existing-account dialog, whatever the cause.
        dispatch(SelectAuthBusinessLogicState.FAILURE_FACEBOOK_AUTH)
    }

    /**
     * facebookログイン失敗時処理
     */
    fun onFailureFacebookAuth(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_FACEBOOK_NOT_EXIST_ACCOUNT_ERROR_DIALOG)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * 電話番号でログインボタンタップ時
     */
    fun tappedTelephoneAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.START_TELEPHONE_AUTH)
    }

    /**
     * 電話番号ログイン開始処理
     */
    fun startTelephoneAuth(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_TELEPHONE_AUTH_VIEW)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
        FirebaseAnalyticsUtils.AnalyticsSelectContent.StartOnTelLink.send(application)
    }

    /**
     * SMS送信成功を受けて、ログイン処理
     */
    fun validateTelephoneAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.VALIDATE_TELEPHONE_AUTH, data)
    }

    /**
     * SMS送信成功を受けて、ログイン処理
     */
    fun onValidateTelephoneAuth(data: Data?) {
        val logicData = data as? SelectAuthLogicData
        // telephoneResult serves as the auth token. The new logic data uses it for both fields and
        // fixes the type to FIREBASE_PHONE_NUMBER, so completeTelephoneAuth's null checks always
        // pass on this path.
        if (logicData?.telephoneResult == null) {
            dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
            return
        }
        dispatch(
            SelectAuthBusinessLogicState.COMPLETE_TELEPHONE_AUTH, SelectAuthLogicData(
                telephoneResult = logicData.telephoneResult,
                authToken = logicData.telephoneResult,
                authType = AuthType.FIREBASE_PHONE_NUMBER
            )
        )
    }

    /**
     * 電話番号ログイン完了
     */
    fun completeTelephoneAuth(data: Data?) {
        val logicData = data as? SelectAuthLogicData ?: return
        val authToken = logicData.authToken ?: return
        val authType = logicData.authType ?: return
        changeScreenState(SelectAuthScreenState.DISPLAY_START_TELEPHONE_AUTH,
            selectAuthProperty?.data?.copy(authToken = authToken, authType = authType))
        dispatch(SelectAuthBusinessLogicState.ACTION_SIGN_IN, data)
        FirebaseAnalyticsUtils.AnalyticsSelectContent.SendTelLink.send(application)
    }

    /**
     * lineログインボタンタップ時
     */
    fun tappedLineAuth(data: Data?) {
        // A LINE tap first checks the server's LINE flag. The nonce request and the LINE view
        // follow only if login is available.
        dispatch(SelectAuthBusinessLogicState.START_LINE_SERVICE_SUMMARY_PROCESS)
    }

    /**
     * LINEサービス情報の取得処理
     */
    fun startLineServiceSummaryProcess(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_PROGRESS)

        val requestParam = ServiceSummaryProvider.RequestParam(
            path = "/enabled/line"
        )
        serviceSummaryProvider.request(requestParam, object : OkHttpClientInterface.ResponseListener<ServiceSummariesEntity> {
            override fun onResponse(response: ApiResponse<ServiceSummariesEntity>?) {
                // Unlike the Facebook check, progress is dismissed here on success as well, since
                // no second summary request follows.
                changeScreenState(SelectAuthScreenState.DISMISS_PROGRESS)
                response?.value?.let { entity: ServiceSummariesEntity ->
                    currentSelectAuthProperty?.data?.copy(
                        enableLine = entity.amount
                    ).also {
                        dispatch(
                            SelectAuthBusinessLogicState.SUCCESS_LINE_SERVICE_SUMMARY_PROCESS,
                            it
                        )
                    }
                }
            }

            override fun onErrorResponse(error: ApiError?) {
                changeScreenState(SelectAuthScreenState.DISMISS_PROGRESS)
                currentSelectAuthProperty?.data?.copy(
                    apiError = error
                ).also {
                    dispatch(
                        SelectAuthBusinessLogicState.FAILED_LINE_SERVICE_SUMMARY_PROCESS,
                        it
                    )
                }
            }
        })
    }

    /**
     * LINEサービス情報取得成功処理
     */
    fun successLineServiceSummaryProcess(data: Data?) {
        val selectAuthData = data as? SelectAuthData ?: return
        // An unavailable flag is handled like a failed LINE login. FAILURE_LINE_AUTH shows the
        // LINE auth error rather than a dedicated unavailable dialog, and the data is not passed
        // on.
        if (selectAuthData.isAvailableLineLogin()) {
            dispatch(SelectAuthBusinessLogicState.GET_LINE_NONCE, data)
        } else {
            dispatch(SelectAuthBusinessLogicState.FAILURE_LINE_AUTH)
        }
    }

    fun actionGetLineNonce(data: Data?) {
        // Both outcomes are handed to callback objects built with this view model. This method
        // changes neither the state nor the screen itself.
        getLineNonceProvider.request {
            it.either(
                SelectAuthViewModelLineNonceFailure(this),
                SelectAuthViewModelLineNonceSuccess(this)
            )
        }
    }

    /**
     * lineログイン処理の開始
     */
    fun startLineAuth(data: Data?) {
        // Unlike the Facebook and telephone views, the LINE view is given the incoming data.
        changeScreenState(SelectAuthScreenState.DISPLAY_LINE_AUTH_VIEW, data)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
        FirebaseAnalyticsUtils.AnalyticsSelectContent.StartOnLineLink.send(application)
    }

    /**
     * LINEトークンから有効性チェックとメールアドレス取得処理
     */
    fun validateLineAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.VALIDATE_LINE_AUTH_AND_GET_MAIL, data)
    }

    /**
     * LINEトークンから有効性チェックとメールアドレス取得処理
     */
    fun onValidateLineAuthAndGetMail(data: Data?) {
        val logicData = data as? SelectAuthLogicData
        // Only the access token is checked. An absent or empty access token stops the flow, while
        // the ID token and the user id are sent as they are.
        if (logicData == null || logicData.lineAccessToken.isEmpty()) {
            dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
            return
        }
        val accessToken = logicData.lineAccessToken
        val idToken = logicData.lineIDToken
        // A missing nonce entity does not stop the request; the nonce id falls back to an empty
        // string before it is logged and sent.
        val nonceId = logicData.nonceEntity?.nonceId ?: ""
        val userId = logicData.lineUserId
        LogUtils.d("LINE_NONCE_ID", nonceId)

        val param = GetLineEmailProvider.RequestParam(
            lineAccessToken = accessToken,
            idToken = idToken,
            nonceId = nonceId,
            omiaiAccessToken = ""
        )

        // userId and accessToken are captured here and passed to the success callback alongside
        // the email response.
        getLineEmailProvider.request(param) {
            it.either(
                SelectAuthViewModelOnValidateLineAuthFailure(this),
                SelectAuthViewModelOnValidateLineAuthSuccess(userId, accessToken, this)
            )
        }

    }

    /**
     * lineログイン成功時のデータ保持とサインイン処理
     */
    fun completeLineAuth(data: Data?) {
        val logicData = data as? SelectAuthLogicData ?: return
        val authToken = logicData.authToken ?: return
        val authType = logicData.authType ?: return
        // Only the LINE path also stores snsEmail and lineUserId in the screen data; the Facebook
        // and telephone paths copy just the token and the type.
        changeScreenState(SelectAuthScreenState.DISPLAY_START_LINE_AUTH,
            selectAuthProperty?.data?.copy(
                authToken = authToken,
                authType = authType,
                snsEmail = logicData.snsEmail,
                lineUserId = logicData.lineUserId
            )
        )
        dispatch(SelectAuthBusinessLogicState.ACTION_SIGN_IN, data)
    }

    /**
     * LINEログインキャンセル
     */
    fun cancelLineAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.CANCEL_LINE_AUTH, data)
    }

    /**
     * LINEログインキャンセル時処理
     */
    fun onCancelLineAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * LINEログイン 失敗
     */
    fun failureLineAuth(data: Data?) {
        dispatch(SelectAuthBusinessLogicState.FAILURE_LINE_AUTH)
    }

    /**
     * LINEログイン失敗時処理
     */
    fun onFailureLineAuth(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_LINE_AUTH_ERROR)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * LINEログイン api 失敗
     */
    fun onFailureLineAuthApi(data: Data?) {
        // Shows the generic error dialog with the passed data. onFailureLineAuth, by contrast,
        // shows the LINE-specific error without data.
        changeScreenState(SelectAuthScreenState.DISPLAY_ERROR_DIALOG, data)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * サインイン処理
     */
    fun actionSignIn(data: Data?) {
        val logicData = data as? SelectAuthLogicData
        val authType = logicData?.authType
        val authToken = logicData?.authToken
        // Both values are required. All three completion handlers check them before dispatching
        // ACTION_SIGN_IN, so this guard catches only other callers.
        if (authType == null || authToken == null) {
            dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
            return
        }
        // The user id saved by an earlier successSignIn is sent along with the third-party token.
        val userId = PrefUtils.getUserId(application)
        val thirdParty = SignInProvider.RequestParam.ThirdParty(
            authType = authType,
            authToken = authToken,
            userId = userId
        )

        val responseListener = object : LoginManager.ResponseListener {
            override fun onResponse(accountSignInEntity: LoginManager) {
                // リトライをoffに
                retryingSignature = false
                // Only the login result is carried forward, and successSignIn reads nothing else
                // from it.
                val logicData = SelectAuthLogicData(loginResult = accountSignInEntity)
                dispatch(SelectAuthBusinessLogicState.SUCCESS_SIGN_IN, logicData)
            }

            override fun onErrorResponse(error: ApiError) {
                // Worked case: the first INVALID_SIGNATURE finds retryingSignature false. It sets
                // the flag true, fetches a signature with the original sign-in data and returns
                // without reporting. A second INVALID_SIGNATURE while the flag is set clears it
                // and falls through to FAILURE_SIGN_IN. Any other error skips this block and
                // leaves the flag as it is.
                if (error.matches(
                        ServerErrorType.OMIAI_SYSTEM_EXCEPTION,
                        OmiaiSystemExceptionCode.INVALID_SIGNATURE
                )) {
                    // リトライフラグが立っていない場合は再試行させる
                    if(!retryingSignature) {
                        retryingSignature = true
                        // logicData here is the outer sign-in data, because the local logicData
                        // declared below is not yet in scope.
                        getSignature(logicData)
                        return
                    } else {
                        retryingSignature = false
                    }
                }
                // Carries only the error. Both failureSignIn and failedLogin read loginApiError
                // and nothing else.
                val logicData = SelectAuthLogicData(loginApiError = error)
                dispatch(SelectAuthBusinessLogicState.FAILURE_SIGN_IN, logicData)
            }
        }

        // The auth type is saved before the request starts, so it is stored even if the sign-in
        // then fails.
        PrefUtils.putLastAuthType(application, authType)
        val loginManager = LoginManager.getInstance()
        // LoginManager is fetched through getInstance. The listener above receives the outcome,
        // and GlobalState.isNeedChanceTimeCheckAfterSignIn is read at the moment of this call.
        loginManager.startLogin(
            this.signInProvider,
            thirdParty,
            responseListener,
            GlobalState.isNeedChanceTimeCheckAfterSignIn,
            SelectAuthViewModelSignInListener()
        )

    }

    /**
     * サインイン成功時処理
     */
    fun successSignIn(data: Data?) {
        val logicData = data as? SelectAuthLogicData
        val loginResult = logicData?.loginResult
        if (loginResult == null) {
            dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        val token = loginResult.accountToken
        // The access token and user id are persisted only when the result carries an account
        // token; actionSignIn reads the user id back on the next sign-in.
        if (token != null) {
            PrefUtils.putOmiaiAccessToken(application, token.apiAccessToken)
            PrefUtils.putUserId(application, token.userId)
        }

        /* AppsFlyer */
        token?.let { AppsFlyerLib.getInstance().setCustomerUserId("${it.userId}") }
        // AppsFlyer is started even without a token. The customer user id is set first only when a
        // token exists.
        AppsFlyerLib.getInstance().start(this.application)

        // The next step receives the stored SelectAuthData, not the login result, because
        // requestLoggingRemoteConfiguration returns early on any other type. When identity
        // verification is enabled, the flow goes to requestRestrictionDate instead.
        dispatch(
            businessLogicState = if (GlobalState.IdentityVerification.isEnable) {
                SelectAuthBusinessLogicState.ActionGetRestrictionData
            } else {
                SelectAuthBusinessLogicState.RequestLoggingRemoteConfiguration
            },
            data = currentSelectAuthProperty?.data
        )
    }

    /**
     * サインイン失敗時処理
     */
    fun failureSignIn(data: Data?) {
        val logicData = data as? SelectAuthLogicData
        val errorEntity = logicData?.loginApiError
        if (errorEntity == null) {
            dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        when {
            // Only the first matching branch runs. The first two branches match on error type and
            // code and end in their own states. The last three compare the code alone, send the
            // same analytics page and then fall through to FAILED_LOGIN like any unmatched error.
            errorEntity.matches(
                ServerErrorType.OMIAI_AUTH_EXCEPTION,
                OmiaiAuthExceptionCode.AUTH_CODE_NO_SIGN_UP
            ) -> {
                // A sign-in with no account behind it is not shown as an error; the flow goes to
                // the registration screen instead.
                dispatch(SelectAuthBusinessLogicState.COMPLETE_READY_REGISTER)
                return
            }

            errorEntity.matches(
                ServerErrorType.OMIAI_AUTH_EXCEPTION,
                OmiaiAuthExceptionCode.AUTH_CODE_USE_VIOLATION
            ) -> {
                FirebaseAnalyticsUtils.AnalyticsPage.UnselectableAuthDialog.send(application)
                dispatch(SelectAuthBusinessLogicState.FAILED_LOGIN_FORCE_RETIRE)
                return
            }

            errorEntity.code == OmiaiAuthExceptionCode.AUTH_CODE_CAN_NOT_USE.code -> {
                FirebaseAnalyticsUtils.AnalyticsPage.SignInWithFacebookUnavailableUserDialog.send(application)
            }

            errorEntity.code == OmiaiAuthExceptionCode.AUTH_CODE_MARRIED.code -> {
                FirebaseAnalyticsUtils.AnalyticsPage.SignInWithFacebookUnavailableUserDialog.send(application)
            }

            errorEntity.code == OmiaiAuthExceptionCode.AUTH_CODE_MARRIED_2.code -> {
                FirebaseAnalyticsUtils.AnalyticsPage.SignInWithFacebookUnavailableUserDialog.send(application)
            }
        }

        // The original data is passed on so failedLogin can read loginApiError again.
        dispatch(SelectAuthBusinessLogicState.FAILED_LOGIN, data)
    }

    /**
     * サインイン失敗時処理(強制退会のエラー)
     */
    fun failedLoginForceRetire(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_FORCE_RETIRE_DIALOG)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * サインイン失敗時処理
     */
    fun failedLogin(data: Data?) {
        val logicData = data as? SelectAuthLogicData
        val errorEntity = logicData?.loginApiError
        if (errorEntity == null) {
            dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        changeScreenState(
            SelectAuthScreenState.DISPLAY_FAILURE_LOGIN_DIALOG,
            selectAuthProperty?.data?.copy(loginError = errorEntity)
        )
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    // リトライ回数制限
    private var remoteConfigurationRetryCount = 0
    /**
     * Sends every Firebase remote config entry, with device and app details, after sign-in. The
     * handlers for the success and failure states both lead to COMPLETE_LOGIN, the failure one
     * after at most two retries, so this logging never keeps the user from the search screen.
     */
    fun requestLoggingRemoteConfiguration(data: Data?) {
        // The cast acts only as a guard: without SelectAuthData the method returns and no state
        // follows.
        data as? SelectAuthData ?: return
        val remoteConfigList = FirebaseRemoteConfigUtils.getAll().map {
            RemoteConfigParameterProvider.Config(
                key = it.key,
                source = it.source,
                value = it.value
            )
        }
        val param = RemoteConfigParameterProvider.RequestParam(
            configs = remoteConfigList,
            osVersion = Build.VERSION.RELEASE!!,
            appVersion = PackageUtils.getCurrentVersionName(application)!!,
            model = Build.MODEL!!,
            brand = Build.BRAND!!
        )
        remoteConfigParameterProvider.request(param) {
            // The data is handed to the success callback together with this view model.
            it.either(
                SelectAuthViewModelRequestLoggingRemoteConfigurationFailure(this),
                SelectAuthViewModelRequestLoggingRemoteConfigurationSuccess(this, data)
            )
        }
    }

    /**
     * 設定ログインのリモートのコンフィグの送信
     */
    fun successLoggingRemoteConfiguration(data: Data?) {
        // Requires SelectAuthData, like the request step, then moves to COMPLETE_LOGIN without
        // data.
        data as? SelectAuthData ?: return
        dispatch(
            businessLogicState = SelectAuthBusinessLogicState.COMPLETE_LOGIN
        )
    }

    /**
     * 設定ログインのリモートのコンフィグの送信
     */
    fun failureLoggingRemoteConfiguration(data: Data?) {
        val selectAuthData = data as? SelectAuthData ?: return
        val apiError = selectAuthData.apiError
        // A null apiError counts as not being a parameter error and goes on to the retry check.
        if(apiError?.`is`(ServerErrorType.PARAMETER_EXCEPTION) ?: false) {
            // リトライ処理不要のエラー
            dispatch(SelectAuthBusinessLogicState.COMPLETE_LOGIN)
            return
        }
        // Worked count: the first failure raises the counter from 0 to 1 and retries; the second
        // raises it from 1 to 2 and retries; the third finds 2, logs once and completes. That
        // makes three requests at most. The counter is a view-model field that nothing in this
        // class resets, so a later sign-in in the same view model starts from the count already
        // reached.
        if (remoteConfigurationRetryCount >= 2) {
            // 既定のリトライ回数以上
            ClientOperationUtils.sendAppLog(
                application,
                R.string.AppLogClassSelectAuthViewModel,
                R.string.AppLogMethodFailureLoggingRemoteConfiguration,
                null,
                R.string.AppLogCommentFailureLoggingRemoteConfig
            )
            dispatch(SelectAuthBusinessLogicState.COMPLETE_LOGIN)
            return
        }
        // リトライカウントアップ
        remoteConfigurationRetryCount ++
        dispatch(
            businessLogicState = SelectAuthBusinessLogicState.RequestLoggingRemoteConfiguration,
            data = selectAuthData
        )

    }

    fun completeLogin(data: Data?) {
        // The state goes back to waiting after the search screen is requested, just as
        // completeReadyRegister does after requesting registration.
        changeScreenState(SelectAuthScreenState.DISPLAY_SEARCH)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    fun completeReadyRegister(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_REGISTRATION)
        dispatch(SelectAuthBusinessLogicState.USER_ACTION_WAITING)
    }

    fun requestRestrictionDate(data: Data?) {
        // Runs after sign-in when identity verification is enabled, and again when the retry
        // dialog is confirmed. Results go to callback objects built with this view model.
        accountIdentityVerificationStateProvider.request {
            it.either(
                SelectAuthViewModelRequestRestrictionDateFailure(this),
                SelectAuthViewModelRequestRestrictionDateSuccess(this)
            )
        }
    }

    private fun getSignature(data: Data?) {
        // Requires OsModelSettings to hold an okHttpClientIf; the !! assertion throws if it is
        // null. A new signature provider is built on every call.
        val okHttpClientIf = OsModelSettings.getInstance().okHttpClientIf!!

        AccountSignatureProviderImpl(
            okHttpClientIf
        ).request {
            // The failure handler is a single object cast to a function type. The success handler
            // is built on each call with this view model and the sign-in data.
            it.either(
                SelectAuthViewModelGetSignatureFailure as (ApiError?) -> Unit,
                SelectAuthViewModelGetSignatureSuccess(this, data)
            )
        }
    }

    fun onUserPolicyLinkPressed(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_USER_POLICY)
    }

    fun onPrivacyLinkPressed(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_PRIVACY)
    }

    fun onHelpPagePressed(data: Data?) {
        changeScreenState(SelectAuthScreenState.DISPLAY_HELP_PAGE)
    }

    /* properties */

    @Suppress("UNCHECKED_CAST")
    internal val currentSelectAuthProperty: SelectAuthProperty?
        get() {
            // Reads the LiveData's current value, which can be null. The unchecked cast relies on
            // propertyMap holding a SelectAuthProperty LiveData under this key, as its initializer
            // sets up.
            return (propertyMap[SelectAuthScreenState.values().first().id] as MutableLiveData<SelectAuthProperty>).value
        }

    @Suppress("UNCHECKED_CAST")
    internal val selectAuthProperty: SelectAuthProperty?
        get() {
            // Uses the same key and cast as currentSelectAuthProperty, so both getters return the
            // same value.
            val id: String = SelectAuthScreenState.values().first().id
            return (propertyMap[id] as MutableLiveData<SelectAuthProperty>).value
        }

    companion object {}
}
