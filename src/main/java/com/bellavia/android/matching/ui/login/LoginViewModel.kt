/*
 * Runs the login screen as a state machine: every LoginScreenState that is dispatched is looked up
 * in businessLogicMap, and its handler does some work and then dispatches the next state, usually
 * with a changed LoginData. Handlers read the latest screen data through currentProperty, which is
 * backed by the single MutableLiveData in propertyMap. A login starts with a service summary check
 * for Facebook, LINE or Apple ID. After external auth it goes through requestSignIn, which saves
 * the last auth type and calls LoginManager. On success, startLoginCallBack stores the token,
 * optionally fetches restriction data, logs remote configuration with retries and finally
 * dispatches the success state for the saved auth type. The saved last auth type,
 * retryingSignature and remoteConfigurationRetryCount are the state shared between these
 * asynchronous steps.
 */
package com.bellavia.android.matching.ui.login

import android.app.Application
import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.appsflyer.AppsFlyerLib
import com.bellavia.android.matching.analysis.FirebaseRemoteConfigUtils
import com.bellavia.android.matching.global.GlobalState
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
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl
import com.bellavia.spmodel.provider.service.ServiceSummaryProviderImpl
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider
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
 * View model for the login screen; the providers are injected so that each network step can be
 * started from a state handler and report back through callbacks that dispatch further states.
 */
class LoginViewModel(
    application: Application,
    private val signInProvider: SignInProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider,
    private val serviceSummaryProvider: ServiceSummaryProviderImpl,
    private val remoteConfigParameterProvider: RemoteConfigParameterProvider
) : BaseViewModel(application) {
    companion object;

    /**
     * True only while a single re-sign-in after an INVALID_SIGNATURE error is in flight; it is
     * cleared on a successful login, on a second signature error, or when fetching the new
     * signature fails.
     */
    private var retryingSignature = false

    internal var schemaUri: Uri? = null

    /**
     * Counts retries of remote configuration logging and is only incremented, so it lasts as long
     * as this view model instance; once it reaches 2, the next failure stops retrying.
     */
    private var remoteConfigurationRetryCount = 0

    override val transitionStateList = LoginTransitionState.values().asList()

    /**
     * Holds one entry, keyed by the id of the first LoginScreenState value, and it starts in state
     * None with a default LoginData; currentProperty reads the same key, so the two must stay in
     * step.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        LoginScreenState.values().first().id to MutableLiveData<LoginProperty>(
            LoginProperty(
                fragmentScreenState = LoginScreenState.None,
                data = LoginData()
            )
        )
    )

    /**
     * Tags are attached only to the states listed here; any other state has no entry and gets no
     * event tag.
     */
    override val eventTagMap: Map<FragmentScreenState, List<String>> = mapOf(
        LoginScreenState.Initial to listOf("Login_Initial"),
        LoginScreenState.OnTappedAboutAccountLink to listOf("Login_TapAboutAccountLink"),
        LoginScreenState.OnTappedFacebookAuth to listOf("Login_TapFacebookAuth"),
        LoginScreenState.OnTappedAppleIDAuth to listOf("Login_TapAppleIDAuth"),
        LoginScreenState.OnTappedLineAuth to listOf("Login_TapLineAuth"),
        LoginScreenState.OnTappedSMSAuth to listOf("Login_TapSMSAuth"),
        LoginScreenState.DisplayNotExistFacebookAccountDialog to listOf("Login_ShowNotExistFacebook"),
        LoginScreenState.OnTappedConfirmWithNotExistFacebookAccountDialog to listOf("Login_CloseNotExistFacebook"),
        LoginScreenState.DisplayNotExistAppleIDAccountDialog to listOf("Login_ShowNotExistAppleID"),
        LoginScreenState.DisplayNotExistPhoneNumberDialog to listOf("Login_ShowNotExistSMS"),
        LoginScreenState.OnTappedConfirmWithNotExistPhoneNumberDialog to listOf("Login_CloseNotExistSMS")
    )

    override val advertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Passed to LoginManager.startLogin by requestSignIn, so every sign-in attempt, including the
     * signature retry, ends in one of these two methods.
     */
    private val startLoginCallBack = object : LoginManager.ResponseListener {
        override fun onResponse(provider: LoginManager) {
            // Clearing the flag here means a later sign-in that hits an invalid signature can
            // again retry once.
            retryingSignature = false
            // The token is optional at this point, so the access token and user id are saved to
            // preferences only when it is present.
            provider.accountToken?.apply {
                PrefUtils.putOmiaiAccessToken(getApplication<Application>(), apiAccessToken)
                PrefUtils.putUserId(getApplication<Application>(), userId)
            }
            AppsFlyerLib.getInstance().setCustomerUserId(provider.accountToken.userId.toString())
            // The customer user id is set before start, so the SDK is already started with it set.
            AppsFlyerLib.getInstance().start(getApplication<Application>())
            // Both branches lead to RequestLoggingRemoteConfiguration; with identity verification
            // enabled, requestRestrictionDate runs first and forwards to it on success.
            when (GlobalState.IdentityVerification.isEnable) {
                true -> dispatch(LoginScreenState.ActionGetRestrictionData)
                false -> dispatch(LoginScreenState.RequestLoggingRemoteConfiguration)
            }
        }

        // Errors are checked in order: not signed up, then forced unsubscribe, then invalid
        // signature; anything that is not handled and returned earlier falls through to the
        // generic error dialog.
        override fun onErrorResponse(error: ApiError) {
            if (error.matches(ServerErrorType.OMIAI_AUTH_EXCEPTION, OmiaiAuthExceptionCode.AUTH_CODE_NO_SIGN_UP)) {
                // 未サインアップエラーのケース
                when (PrefUtils.getLastAuthType(getApplication<Application>())) {
                    AuthType.FACEBOOK -> dispatch(LoginScreenState.DisplayNotExistFacebookAccountDialog)
                    AuthType.APPLE_ID -> dispatch(LoginScreenState.DisplayNotExistAppleIDAccountDialog)
                    AuthType.FIREBASE_PHONE_NUMBER -> dispatch(LoginScreenState.DisplayNotExistPhoneNumberDialog)
                    // Email verification has no dedicated dialog, so the generic error dialog is
                    // shown with the error copied into the data.
                    AuthType.EMAIL_VERIFICATION_CODE -> dispatch(
                        LoginScreenState.DisplayErrorDialog,
                        currentProperty?.data?.copy(apiError = error)
                    )
                    AuthType.LINE -> dispatch(LoginScreenState.DisplayNotExistLineDialog)
                    else -> {
                    }
                }
                return
            }
            if (error.matches(ServerErrorType.OMIAI_AUTH_EXCEPTION, OmiaiAuthExceptionCode.AUTH_CODE_USE_VIOLATION)) {
                // 規約違反での退会
                dispatch(LoginScreenState.DisplayForcedUnsubscribeDialog)
                return
            }
            // On the first invalid signature the flag is set and getSignature re-runs the sign-in;
            // if that attempt fails the same way, the flag is already true, so it is cleared and
            // the error dialog below is shown, giving two attempts at most.
            if (error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                // 署名エラーは一度だけ署名を取り直して再試行する
                if (!retryingSignature) {
                    retryingSignature = true
                    getSignature()
                    return
                }
                retryingSignature = false
            }
            dispatch(LoginScreenState.DisplayErrorDialog, currentProperty?.data?.copy(apiError = error))
        }
    }

    /**
     * Most display and tap states simply hand control back with UserActionWaiting; a state with no
     * entry here, such as UserActionWaiting itself or the Request…Auth states, has no handler in
     * this class.
     */
    override val businessLogicMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        LoginScreenState.Initial to ::requestUserActionWaiting,
        LoginScreenState.OnTappedAboutAccountLink to ::requestUserActionWaiting,
        LoginScreenState.OnTappedSMSAuth to ::requestUserActionWaiting,
        LoginScreenState.DisplayValidateTakeoverCodeOrPassword to ::validLoginButton,
        LoginScreenState.DisplayValidLoginButton to ::requestUserActionWaiting,
        LoginScreenState.OnScrolledKeyboardBackground to ::requestUserActionWaiting,
        LoginScreenState.DisplayValidateFromAccountLock to ::requestUserActionWaiting,
        LoginScreenState.DisplaySuccessFacebookAuth to ::requestSignInWithFacebook,
        LoginScreenState.DisplayFailureFacebookAuth to ::requestUserActionWaiting,
        LoginScreenState.DisplaySuccessAppleIDAuth to ::requestSignInWithAppleID,
        LoginScreenState.DisplaySuccessLineAuth to ::requestSignInWithLine,
        LoginScreenState.DisplayFailureLineAuth to ::requestUserActionWaiting,
        LoginScreenState.ValidateSuccessSMSAuth to ::requestSignInWithFirebase,
        LoginScreenState.ValidateFailureSmsAuth to ::requestUserActionWaiting,
        LoginScreenState.RequestSignInWithEmailAndVerificationCode to ::requestSignInWithEmailAndVerificationCode,
        LoginScreenState.ActionGetRestrictionData to ::requestRestrictionDate,
        LoginScreenState.RequestLoggingRemoteConfiguration to ::requestLoggingRemoteConfiguration,
        LoginScreenState.SuccessLoggingRemoteConfiguration to ::successLoggingRemoteConfiguration,
        LoginScreenState.FailureLoggingRemoteConfiguration to ::failureLoggingRemoteConfiguration,
        LoginScreenState.DisplaySuccessSignInWithFacebook to ::requestUserActionWaiting,
        LoginScreenState.DisplaySuccessSignInWithAppleID to ::requestUserActionWaiting,
        LoginScreenState.DisplaySuccessSignInWithFirebaseAuth to ::requestUserActionWaiting,
        LoginScreenState.DisplaySuccessSignInWithEmailAndVerificationCode to ::requestUserActionWaiting,
        LoginScreenState.DisplaySuccessLoginForAccountExistAndCodeNotExpired to ::requestUserActionWaiting,
        LoginScreenState.DisplaySuccessSignInWithLine to ::requestUserActionWaiting,
        LoginScreenState.DisplayFacebookPermissionErrorDialog to ::requestUserActionWaiting,
        LoginScreenState.DisplayForcedUnsubscribeDialog to ::requestUserActionWaiting,
        LoginScreenState.DisplayErrorDialog to ::requestUserActionWaiting,
        LoginScreenState.DisplayNotExistFacebookAccountDialog to ::requestUserActionWaiting,
        LoginScreenState.DisplayNotExistPhoneNumberDialog to ::requestUserActionWaiting,
        LoginScreenState.OnTappedConfirmWithNotExistFacebookAccountDialog to ::requestUserActionWaiting,
        LoginScreenState.OnTappedConfirmWithNotExistPhoneNumberDialog to ::requestUserActionWaiting,
        LoginScreenState.OnTappedConfirmWithNotExistLineDialog to ::requestUserActionWaiting,
        LoginScreenState.OnTappedConfirmWithGetRestrictionDataRetryDialog to ::requestUserActionWaiting,
        LoginScreenState.StartServerSummaryProcess to ::startServerSummaryProcess,
        LoginScreenState.StartLineServerSummaryProcess to ::startLineServerSummaryProcess,
        LoginScreenState.StartAppleServerSummaryProcess to ::startAppleIDServerSummaryProcess,
        LoginScreenState.SuccessServerSummaryProcess to ::successServerSummaryProcess,
        LoginScreenState.SuccessLineServerSummaryProcess to ::successLineServerSummaryProcess,
        LoginScreenState.SuccessAppleServerSummaryProcess to ::successAppleIDServerSummaryProcess,
        LoginScreenState.FailedServerSummaryProcess to ::failedServerSummaryProcess,
        LoginScreenState.DisplayUnavailableFacebookLoginDialog to ::requestUserActionWaiting,
        LoginScreenState.DisplayUnavailableLineLoginDialog to ::requestUserActionWaiting,
        LoginScreenState.DisplayUnavailableAppleLoginDialog to ::requestUserActionWaiting,
        LoginScreenState.TransitionToMain to ::requestUserActionWaiting
    )

    /**
     * Unchecked cast: it relies on propertyMap holding a MutableLiveData of LoginProperty under
     * this key, as built above.
     */
    @Suppress("UNCHECKED_CAST")
    internal val currentProperty: LoginProperty?
        get() = (propertyMap[LoginScreenState.values().first().id] as MutableLiveData<LoginProperty>).value

    internal val isUserActionWaiting: Boolean
        get() = currentProperty?.fragmentScreenState == LoginScreenState.UserActionWaiting

    /**
     * The data is ignored; only the state changes.
     */
    internal fun requestUserActionWaiting(data: Data) {
        dispatch(LoginScreenState.UserActionWaiting)
    }

    // Facebookでのログイン
    internal fun requestSignInWithFacebook(data: Data) {
        requestSignIn(AuthType.FACEBOOK)
    }

    // AppleIDでのログイン
    private fun requestSignInWithAppleID(data: Data) {
        requestSignIn(AuthType.APPLE_ID)
    }

    // SMS認証でのログイン
    private fun requestSignInWithFirebase(data: Data) {
        requestSignIn(AuthType.FIREBASE_PHONE_NUMBER)
    }

    // メールアドレスと認証コードでのログイン
    private fun requestSignInWithEmailAndVerificationCode(data: Data) {
        requestSignIn(AuthType.EMAIL_VERIFICATION_CODE)
    }

    // LINEでのログイン
    private fun requestSignInWithLine(data: Data) {
        requestSignIn(AuthType.LINE)
    }

    /**
     * Asks the service summary provider whether Facebook login is enabled and stores the returned
     * amount in enableFacebook before dispatching SuccessServerSummaryProcess with the new data.
     */
    internal fun startServerSummaryProcess(data: Data) {
        val requestParam = ServiceSummaryProvider.RequestParam(
            "/enabled/facebook"
        )
        serviceSummaryProvider.request(requestParam,
            object : OkHttpClientInterface.ResponseListener<ServiceSummariesEntity> {
                override fun onResponse(response: ApiResponse<ServiceSummariesEntity>?) {
                    // If the response or its value is null, nothing is dispatched and the screen
                    // keeps its current state.
                    response?.value?.let {
                        // TODO: checking the contained properties value
                        val newData = currentProperty?.data?.copy(enableFacebook = it.amount)
                        dispatch(LoginScreenState.SuccessServerSummaryProcess, newData)
                    }
                }

                // The error is copied into the latest screen data, so failedServerSummaryProcess
                // can pass it on to the error dialog.
                override fun onErrorResponse(e: ApiError) {
                    val newData = currentProperty?.data?.copy(apiError = e)
                    dispatch(LoginScreenState.FailedServerSummaryProcess, newData)
                }
            }
        )
    }

    /**
     * Branches on the flag of the data that came with the success state: either the Facebook auth
     * request starts or the unavailable dialog is shown.
     */
    internal fun successServerSummaryProcess(data: Data) {
        if (data !is LoginData) return
        if (data.isAvailableFacebookLogin) {
            dispatch(LoginScreenState.RequestFacebookAuth)
        } else {
            dispatch(LoginScreenState.DisplayUnavailableFacebookLoginDialog)
        }
    }

    /**
     * Shared by the Facebook, LINE and Apple ID summary checks; the data already carries the
     * apiError set by the failing callback.
     */
    internal fun failedServerSummaryProcess(data: Data) {
        dispatch(LoginScreenState.DisplayErrorDialog, data)
    }

    /**
     * Same flow as the Facebook check, but for LINE; the amount goes into enableLine, and failures
     * use the shared FailedServerSummaryProcess state.
     */
    internal fun startLineServerSummaryProcess(data: Data) {
        val requestParam = ServiceSummaryProvider.RequestParam(
            "/enabled/line"
        )
        serviceSummaryProvider.request(requestParam,
            object : OkHttpClientInterface.ResponseListener<ServiceSummariesEntity> {
                override fun onResponse(response: ApiResponse<ServiceSummariesEntity>?) {
                    response?.value?.let {
                        // TODO: checking the contained properties value
                        val newData = currentProperty?.data?.copy(enableLine = it.amount)
                        dispatch(LoginScreenState.SuccessLineServerSummaryProcess, newData)
                    }
                }

                override fun onErrorResponse(e: ApiError) {
                    val newData = currentProperty?.data?.copy(apiError = e)
                    dispatch(LoginScreenState.FailedServerSummaryProcess, newData)
                }
            }
        )
    }

    /**
     * Starts LINE auth only when the LINE flag of the passed data allows it, and otherwise shows
     * the LINE unavailable dialog.
     */
    internal fun successLineServerSummaryProcess(data: Data) {
        if (data !is LoginData) return
        if (data.isAvailableLineLogin) {
            dispatch(LoginScreenState.RequestLineAuth)
        } else {
            dispatch(LoginScreenState.DisplayUnavailableLineLoginDialog)
        }
    }

    /**
     * Same flow as the Facebook check, but for Apple ID; the amount goes into enableAppleID before
     * SuccessAppleServerSummaryProcess is dispatched.
     */
    internal fun startAppleIDServerSummaryProcess(data: Data) {
        val requestParam = ServiceSummaryProvider.RequestParam(
            "/enabled/apple"
        )
        serviceSummaryProvider.request(requestParam,
            object : OkHttpClientInterface.ResponseListener<ServiceSummariesEntity> {
                override fun onResponse(response: ApiResponse<ServiceSummariesEntity>?) {
                    response?.value?.let {
                        // TODO: checking the contained properties value
                        val newData = currentProperty?.data?.copy(enableAppleID = it.amount)
                        dispatch(LoginScreenState.SuccessAppleServerSummaryProcess, newData)
                    }
                }

                override fun onErrorResponse(e: ApiError) {
                    val newData = currentProperty?.data?.copy(apiError = e)
                    dispatch(LoginScreenState.FailedServerSummaryProcess, newData)
                }
            }
        )
    }

    /**
     * Starts Apple ID auth or shows the Apple unavailable dialog, depending on the Apple ID flag
     * of the passed data.
     */
    internal fun successAppleIDServerSummaryProcess(data: Data) {
        if (data !is LoginData) return
        if (data.isAvailableAppleIDLogin) {
            dispatch(LoginScreenState.RequestAppleIDAuth)
        } else {
            dispatch(LoginScreenState.DisplayUnavailableAppleLoginDialog)
        }
    }

    /**
     * Unlike the other handlers, this casts with as, so data that is not LoginData throws instead
     * of returning.
     */
    internal fun validLoginButton(data: Data) {
        val loginData = data as LoginData
        // ログインボタンが押せる状態かどうかをバリデート
        val isButtonEnable = !(loginData.takeoverCode.isBlank() || loginData.password.isBlank())
        // ログインボタンの有効状態を更新
        val loginDataWithValid = loginData.copy(isValidLoginButton = isButtonEnable)
        dispatch(LoginScreenState.DisplayValidLoginButton, loginDataWithValid)
    }

    /**
     * Builds the sign-in request for the given auth type from the stored user id and the current
     * screen data, then hands it to LoginManager with startLoginCallBack.
     */
    internal fun requestSignIn(type: AuthType) {
        // ユーザIDの取得
        val userId = PrefUtils.getUserId(getApplication<Application>())
        // トークン情報の取得
        val data = currentProperty?.data
        // With no screen data there is no token to send, so the screen goes back to waiting for
        // the user.
        if (data == null) {
            dispatch(LoginScreenState.UserActionWaiting)
            return
        }
        // ログインAPIのリクエストパラメータの設定
        val requestParam = when (type) {
            // The third-party types Facebook, Apple ID, phone number and LINE all send the token
            // held in the screen data.
            AuthType.FACEBOOK -> {
                SignInProvider.RequestParam.ThirdParty(
                    type,
                    data.token,
                    userId
                )
            }
            AuthType.APPLE_ID -> {
                SignInProvider.RequestParam.ThirdParty(
                    type,
                    data.token,
                    userId
                )
            }
            AuthType.FIREBASE_PHONE_NUMBER -> {
                SignInProvider.RequestParam.ThirdParty(
                    type,
                    data.token,
                    userId
                )
            }
            // The takeover code flow sends the code and password instead of a token.
            AuthType.TAKEOVER_CODE -> {
                SignInProvider.RequestParam.TakeoverCode(
                    type,
                    data.takeoverCode,
                    data.password,
                    userId
                )
            }
            AuthType.EMAIL_VERIFICATION_CODE -> {
                SignInProvider.RequestParam.EmailVerificationCode(
                    type,
                    data.token,
                    userId
                )
            }
            AuthType.LINE -> {
                SignInProvider.RequestParam.ThirdParty(
                    type,
                    data.token,
                    userId
                )
            }
            else -> throw NotImplementedError()
        }

        // 最終認証手段を保存
        PrefUtils.putLastAuthType(getApplication<Application>(), type)

        LoginManager.getInstance().startLogin(
            signInProvider,
            requestParam,
            startLoginCallBack,
            GlobalState.isNeedChanceTimeCheckAfterSignIn(),
            LoginViewModelRequestSignInListener()
        )
    }

    internal fun requestRestrictionDate(data: Data) {
        // The first lambda of either handles the error and the second handles success; on success
        // the same data is passed on to remote configuration logging.
        accountIdentityVerificationStateProvider.request {
            it.either(
                { error ->
                    dispatch(
                        LoginScreenState.DisplayErrorDialog,
                        if (data is LoginData) data.copy(apiError = error) else data
                    )
                },
                { dispatch(LoginScreenState.RequestLoggingRemoteConfiguration, data) }
            )
        }
    }

    private fun requestLoggingRemoteConfiguration(data: Data) {
        // Data that is not LoginData stops the chain here without dispatching anything.
        if (data !is LoginData) return

        // Sends every Firebase Remote Config entry, with its key, source and value, together with
        // the OS release, app version name, device model and brand; the !! assertions require each
        // of these values to be non-null.
        val requestParam = RemoteConfigParameterProvider.RequestParam(
            FirebaseRemoteConfigUtils.getAll().map {
                RemoteConfigParameterProvider.Config(
                    it.key,
                    it.source,
                    it.value
                )
            },
            Build.VERSION.RELEASE!!,
            PackageUtils.getCurrentVersionName(getApplication<Application>())!!,
            Build.MODEL!!,
            Build.BRAND!!
        )
        remoteConfigParameterProvider.request(requestParam) {
            // On failure, the error is attached to the latest screen data rather than the passed
            // data; on success, the passed data is forwarded unchanged.
            it.either(
                { error ->
                    dispatch(
                        LoginScreenState.FailureLoggingRemoteConfiguration,
                        currentProperty?.data?.copy(apiError = error)
                    )
                },
                { dispatch(LoginScreenState.SuccessLoggingRemoteConfiguration, data) }
            )
        }
    }

    /**
     * After logging succeeds, sign-in completes with the success state for the last auth type.
     */
    private fun successLoggingRemoteConfiguration(data: Data) {
        if (data !is LoginData) return
        dispatchSuccessSignInByAuthType()
    }

    /**
     * Sign-in completes even when logging fails. A parameter exception finishes at once, without
     * retrying. Otherwise the request is retried until the count reaches 2: with a count of 0,
     * failures raise it to 1 and then 2, and the third failure sends an app log and finishes, so
     * there are three requests in all.
     */
    private fun failureLoggingRemoteConfiguration(data: Data) {
        if (data !is LoginData) return
        val apiError = data.apiError
        when {
            apiError?.`is`(ServerErrorType.PARAMETER_EXCEPTION) == true -> {
                dispatchSuccessSignInByAuthType()
                return
            }
            remoteConfigurationRetryCount >= 2 -> {
                ClientOperationUtils.sendAppLog(
                    getApplication<Application>(),
                    R.string.AppLogClassLoginViewModel,
                    R.string.AppLogMethodFailureLoggingRemoteConfiguration,
                    null,
                    R.string.AppLogCommentFailureLoggingRemoteConfig)
                dispatchSuccessSignInByAuthType()
                return
            }
            else -> {
                remoteConfigurationRetryCount++
                dispatch(LoginScreenState.RequestLoggingRemoteConfiguration, data)
                return
            }
        }
    }

    /**
     * Maps the saved last auth type to its success state; TAKEOVER_CODE, any other type or a null
     * value returns without dispatching.
     */
    private fun dispatchSuccessSignInByAuthType() {
        val screenState = when (PrefUtils.getLastAuthType(getApplication<Application>())) {
            AuthType.FACEBOOK -> LoginScreenState.DisplaySuccessSignInWithFacebook
            AuthType.APPLE_ID -> LoginScreenState.DisplaySuccessSignInWithAppleID
            AuthType.FIREBASE_PHONE_NUMBER -> LoginScreenState.DisplaySuccessSignInWithFirebaseAuth
            AuthType.EMAIL_VERIFICATION_CODE -> LoginScreenState.DisplaySuccessSignInWithEmailAndVerificationCode
            AuthType.LINE -> LoginScreenState.DisplaySuccessSignInWithLine
            else -> return
        }
        dispatch(screenState)
    }

    /**
     * Requests a new account signature using the globally configured OkHttp client interface,
     * which must be set or the !! throws.
     */
    private fun getSignature() {
        val okHttpClientIf = OsModelSettings.getInstance().okHttpClientIf!!
        AccountSignatureProviderImpl(okHttpClientIf).request {
            it.either(
                { error ->
                    retryingSignature = false
                    dispatch(LoginScreenState.DisplayErrorDialog, currentProperty?.data?.copy(apiError = error))
                },
                {
                    // Re-runs requestSignIn with the last auth type, while retryingSignature stays
                    // true, so a second INVALID_SIGNATURE ends in the error dialog instead of
                    // looping.
                    val lastAuthType = PrefUtils.getLastAuthType(getApplication<Application>())
                    if (lastAuthType != null) requestSignIn(lastAuthType)
                }
            )
        }
    }
}
