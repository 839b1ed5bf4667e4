/*
 * Runs the email activation code screen: each action lambda dispatches a business logic state, and
 * the business logic lambdas call the providers and pick screen states for the view. It covers
 * three flows: checking a typed verification code, resending the activation email, and getting an
 * email from a LINE login and asking the server to verify it. An Apple branch only opens its
 * screen. Provider callbacks dispatch follow-up states with EmailActivationCodeData, or
 * EmailActivationEditLogicData on request failures. A passed code check writes VERIFIED into
 * GlobalState.IdentityVerification. setEmail must run before a resend, or the resend stops without
 * a request.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.ui.emailActivation.edit.EmailActivationEditLogicData
import com.bellavia.android.matching.util.LogUtils
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.IdentityVerificationState
import com.bellavia.spmodel.entity.IdentityVerificationStateEntity
import com.bellavia.spmodel.provider.getLineEmail.GetLineEmailProviderImpl
import com.bellavia.spmodel.provider.getLineNonce.GetLineNonceProviderImpl
import com.bellavia.spmodel.providerif.accountIdentityVerificationCodeComplete.AccountIdentityVerificationCodeCompleteProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider
import com.bellavia.spmodel.providerif.getLineEmail.GetLineEmailProvider
import com.bellavia.spmodel.serverexception.AccountIdentityVerificationExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType

/**
 * Takes five providers: the LINE nonce and LINE email providers are concrete implementation
 * classes, while the code completion, verification request and verification state providers are
 * interfaces.
 */
class EmailActivationCodeViewModel constructor(
    application: Application,
    private val accountIdentityVerificationRequestProvider: AccountIdentityVerificationRequestProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider,
    private val getLineNonceProvider: GetLineNonceProviderImpl,
    private val getLineEmailProvider: GetLineEmailProviderImpl,
    private val accountIdentityVerificationCodeCompleteProvider: AccountIdentityVerificationCodeCompleteProvider,
) : BaseViewModel(application) {

    /**
     * Whether the option panel is open; it starts closed and showOrHideOptionLogic flips it on
     * each option press.
     */
    private val _isShowOption = MutableLiveData(false)
    val isShowOption: LiveData<Boolean>
        get() = _isShowOption

    /**
     * Set only through setIsFromRegister and never read by the logic in this class; it is exposed
     * for observers.
     */
    private val _isComingFromRegister = MutableLiveData(false)
    val isComingFromRegister: LiveData<Boolean>
        get() = _isComingFromRegister

    /**
     * Address used by the resend flow; it starts as an empty string, which makes
     * requestResendActivationEmailLogic skip the request until setEmail gives a non-empty value.
     */
    private val _emailForResendCode = MutableLiveData("")
    val emailForResendCode: LiveData<String>
        get() = _emailForResendCode

    /**
     * Every transition state the screen can take, in enum declaration order.
     */
    val transitionStateList: List<TransitionState> =
        EmailActivationCodeTransitionState.values().asList()

    /**
     * Holds a single property keyed by the id of the first screen state constant; it starts at
     * screen state NONE with an empty EmailActivationCodeData, and emailActivationCodeProperty
     * reads it back through the same key.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        EmailActivationCodeScreenState.values().first().id to
                MutableLiveData(
                    EmailActivationCodeProperty(
                        EmailActivationCodeScreenState.NONE,
                        EmailActivationCodeData(),
                    )
                )
    )

    /**
     * Only the back press has an event tag; the other actions are logged with nothing.
     */
    override val actionEventTagMap: Map<Action, List<String>> =
        mapOf(EmailActivationCodeAction.BACK_PRESSED to listOf("EmailActivationCode_TapBack"))
    override val actionAdvertisementTagMap: Map<Action, List<String>> = emptyMap()

    /**
     * Only the DISPLAY_INITIAL screen state carries an event tag.
     */
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> =
        mapOf(EmailActivationCodeScreenState.DISPLAY_INITIAL to listOf("EmailActivationCode_Initial"))
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = emptyMap()


    /**
     * Each entry is built once at construction by calling a factory that only returns a lambda, so
     * no logic runs here. FAILED_LINE_AUTH maps straight to failureLineAuthLogic, so it changes
     * the screen without a dispatch step.
     */
    override val actionLogicMap: Map<Action, (Data?) -> Unit> = mapOf(
        EmailActivationCodeAction.INITIALED to initialedLogic(),
        EmailActivationCodeAction.INPUT to inputLogic(),
        EmailActivationCodeAction.ON_TAP_SEND to onTapSendLogic(),
        EmailActivationCodeAction.BACK_PRESSED to backPressedLogic(),
        EmailActivationCodeAction.ON_OPTION_PRESSED to optionPressedLogic(),
        EmailActivationCodeAction.ON_APPLE_PRESSED to applePressedLogic(),
        EmailActivationCodeAction.ON_RESEND_CODE_PRESSED to onResendCodePressedLogic(),
        EmailActivationCodeAction.ON_INPUT_OTHER_MAIL_PRESSED to onInputOtherMailPressedLogic(),
        EmailActivationCodeAction.ON_LINE_PRESSED to linePressedLogic(),
        EmailActivationCodeAction.VALIDATE_LINE_AUTH to validateLineAuthLogic(),
        EmailActivationCodeAction.FAILED_LINE_AUTH to failureLineAuthLogic(),
    )


    /**
     * Business logic lambdas keyed by state. USER_ACTION_WAITING and NONE are dispatched or used
     * as initial values but have no entry here.
     */
    override val businessLogicMap: Map<BusinessLogicState, (Data?) -> Unit> = mapOf(
        EmailActivationCodeBusinessLogicState.INITIALIZATION to initializationLogic(),
        EmailActivationCodeBusinessLogicState.REFLECT_INPUT_DATA to reflectInputDataLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_CODE_COMPLETE to requestCodeCompleteLogic(),
        EmailActivationCodeBusinessLogicState.SUCCESS_CODE_COMPLETE to successCodeCompleteLogic(),
        EmailActivationCodeBusinessLogicState.FAILURE_CODE_COMPLETE to failureCodeCompleteLogic(),
        EmailActivationCodeBusinessLogicState.BACK_SCREEN to backScreenLogic(),
        EmailActivationCodeBusinessLogicState.SHOW_OR_HIDE_OPTION to showOrHideOptionLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_LINE_AUTH to requestLineAuthLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_APPLE_AUTH to requestAppleAuthLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_RESEND_ACTIVATION_EMAIL to requestResendActivationEmailLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_ACTIVATION_EMAIL_SUCCESS to requestActivationEmailSuccessLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_ACTIVATION_EMAIL_FAILED to requestActivationEmailFailedLogic(),
        EmailActivationCodeBusinessLogicState.REFRESH_ACTIVATION_STATE to refreshActivationStateLogic(),
        EmailActivationCodeBusinessLogicState.REFRESH_ACTIVATION_STATE_COMPLETE to refreshActivationStateCompleteLogic(),
        EmailActivationCodeBusinessLogicState.GET_LINE_NONCE to actionGetLineNonce(),
        EmailActivationCodeBusinessLogicState.VALIDATE_LINE_AUTH_AND_GET_MAIL to validateLineAuthAndGetMailLogic(),
        EmailActivationCodeBusinessLogicState.FAILURE_LINE_AUTH_API to failureLineAuthApiLogic(),
        EmailActivationCodeBusinessLogicState.FAILURE_LINE_AUTH to failureLineAuthLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL to requestActiveSnsEmailLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL_SUCCESS to requestActiveSnsEmailSuccessLogic(),
        EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL_FAILED to requestActiveSnsEmailFailedLogic(),
    )

    /**
     * One entry, keyed by the id of the first business logic state constant, starting at NONE.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        EmailActivationCodeBusinessLogicState.values().first().id to EmailActivationCodeBusinessLogicState.NONE
    )

    /**
     * Stores the flag for observers; no logic in this class branches on it.
     */
    fun setIsFromRegister(isFromRegister: Boolean) {
        _isComingFromRegister.value = isFromRegister
    }

    /**
     * Must be called with a non-empty address before a resend press, or the resend ends without a
     * request.
     */
    fun setEmail(email: String) {
        _emailForResendCode.value = email
    }

    /**
     * Back press goes through BACK_SCREEN rather than finishing directly.
     */
    internal fun backPressedLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.BACK_SCREEN)
        }
    }

    internal fun backScreenLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            // The screen finishes after the business state is set back to waiting.
            changeScreenState(EmailActivationCodeTransitionState.FINISH)
        }
    }

    internal fun optionPressedLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.SHOW_OR_HIDE_OPTION)
        }
    }

    internal fun showOrHideOptionLogic(): (Data?) -> Unit {
        return {
            // A null value counts as closed, so the first press gives true; for example false
            // becomes true and the next branch shows the option.
            _isShowOption.value = !(_isShowOption.value ?: false)
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            // The new value picks SHOW_OPTION or HIDE_OPTION, and the incoming data is passed on
            // unchanged.
            if (_isShowOption.value == true) {
                changeScreenState(
                    EmailActivationCodeScreenState.SHOW_OPTION,
                    it
                )
            } else {
                changeScreenState(
                    EmailActivationCodeScreenState.HIDE_OPTION,
                    it
                )
            }
        }
    }

    /**
     * A LINE press first fetches a nonce; the LINE login screen opens only after the nonce
     * arrives.
     */
    internal fun linePressedLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.GET_LINE_NONCE)
        }
    }

    internal fun actionGetLineNonce(): (Data?) -> Unit {
        return {
            // On failure the lambda's own input data is forwarded, not the error. On success only
            // the nonce entity goes on, and the view later returns it with the login result.
            getLineNonceProvider.request { result ->
                result.either(
                    { _ -> dispatch(EmailActivationCodeBusinessLogicState.FAILURE_LINE_AUTH_API, it) },
                    { nonceEntity ->
                        dispatch(
                            EmailActivationCodeBusinessLogicState.REQUEST_LINE_AUTH,
                            EmailActivationCodeData(nonceEntity = nonceEntity)
                        )
                    }
                )
            }
        }
    }

    internal fun requestLineAuthLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            // The view receives the data that holds the nonce entity, so it can start the LINE
            // login with it.
            changeScreenState(EmailActivationCodeScreenState.SHOW_LINE_AUTH, it)
        }
    }

    /**
     * Called when the view returns from LINE login; the data is passed on as is.
     */
    internal fun validateLineAuthLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.VALIDATE_LINE_AUTH_AND_GET_MAIL, it)
        }
    }

    internal fun validateLineAuthAndGetMailLogic(): (Data?) -> Unit {
        return logic@{
            val data = it as? EmailActivationCodeData

            // With no data, data of another type or no login result, the flow only returns to
            // waiting and calls no server.
            if (data?.lineLoginResult == null) {
                dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
                return@logic
            }

            val requestLineLoginResult = data.lineLoginResult
            // A missing credential, id token or nonce is sent as an empty string, not rejected
            // here.
            val accessToken = requestLineLoginResult.lineCredential?.accessToken?.tokenString ?: ""
            val idToken = requestLineLoginResult.lineIdToken?.rawString ?: ""
            val nonce = data.nonceEntity?.nonceId ?: ""
            LogUtils.d("LINE_NONCE_ID", nonce)

            // The stored token is read from preferences through the application context at request
            // time.
            val params =
                GetLineEmailProvider.RequestParam(
                    lineAccessToken = accessToken,
                    idToken = idToken,
                    nonceId = nonce,
                    omiaiAccessToken = PrefUtils.getOmiaiAccessToken(getApplication())
                )
            // On success only the email and the incoming mailType go on to the verification
            // request; the nonce and login result are dropped.
            getLineEmailProvider.request(params) { result ->
                result.either(
                    { _ -> dispatch(EmailActivationCodeBusinessLogicState.FAILURE_LINE_AUTH_API, it) },
                    { entity ->
                        dispatch(
                            EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL,
                            EmailActivationCodeData(email = entity.email, mailType = data.mailType)
                        )
                    }
                )
            }
        }
    }

    internal fun failureLineAuthApiLogic(): (Data?) -> Unit {
        return {
            // The error screen state is set before the waiting state, the reverse of most handlers
            // here.
            changeScreenState(EmailActivationCodeScreenState.SHOW_LINE_AUTH_API_ERROR, it)
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
        }
    }

    internal fun failureLineAuthLogic(): (Data?) -> Unit {
        return {
            changeScreenState(EmailActivationCodeScreenState.SHOW_LINE_AUTH_ERROR, it)
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
        }
    }

    internal fun applePressedLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.REQUEST_APPLE_AUTH)
        }
    }

    /**
     * Only changes the screen; unlike the other handlers it dispatches no USER_ACTION_WAITING, so
     * the business state stays REQUEST_APPLE_AUTH.
     */
    internal fun requestAppleAuthLogic(): (Data?) -> Unit {
        return {
            changeScreenState(EmailActivationCodeScreenState.SHOW_APPLE_AUTH)
        }
    }

    internal fun initialedLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.INITIALIZATION)
        }
    }

    internal fun initializationLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            // The incoming data goes with SHOW_KEYBOARD, so the view can focus the code input on
            // first display.
            changeScreenState(EmailActivationCodeScreenState.SHOW_KEYBOARD, it)
        }
    }

    internal fun inputLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.REFLECT_INPUT_DATA, it)
        }
    }

    internal fun reflectInputDataLogic(): (Data?) -> Unit {
        return logic@{
            // Waiting is set first, so even input that is not EmailActivationCodeData leaves the
            // flow waiting, with the button as it was.
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            val data = it as? EmailActivationCodeData ?: return@logic
            // The button is enabled only when the data reports the code as ready to send.
            if (data.isApproveSendAuthenticationCode()) {
                changeScreenState(EmailActivationCodeScreenState.ENABLE_BUTTON, it)
            } else {
                changeScreenState(EmailActivationCodeScreenState.DISABLE_BUTTON, it)
            }
        }
    }

    internal fun onTapSendLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.REQUEST_CODE_COMPLETE, it)
        }
    }

    internal fun requestCodeCompleteLogic(): (Data?) -> Unit {
        return logic@{
            // The keyboard is hidden and the indicator shown before the data is checked or the
            // request is made.
            changeScreenState(EmailActivationCodeScreenState.HIDE_KEYBOARD, it)
            changeScreenState(EmailActivationCodeScreenState.SHOW_INDICATOR, it)
            val data = it as? EmailActivationCodeData ?: return@logic
            // Only the typed code is sent. A failure is wrapped in new data holding just the
            // apiError, and success dispatches with no data.
            accountIdentityVerificationCodeCompleteProvider.request(
                AccountIdentityVerificationCodeCompleteProvider.RequestParam(
                    verificationCode = data.authenticationCode,
                )
            ) { either ->
                either.either(
                    { apiError ->
                        dispatch(
                            EmailActivationCodeBusinessLogicState.FAILURE_CODE_COMPLETE,
                            EmailActivationCodeData(apiError = apiError)
                        )
                    },
                    { dispatch(EmailActivationCodeBusinessLogicState.SUCCESS_CODE_COMPLETE) }
                )
            }
        }
    }

    internal fun successCodeCompleteLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            changeScreenState(EmailActivationCodeScreenState.HIDE_INDICATOR)
            // The verified state is written locally instead of being fetched again from the
            // server.
            val identityVerificationState = IdentityVerificationStateEntity(
                stateType = IdentityVerificationState.VERIFIED
            )
            GlobalState.IdentityVerification.state.value = identityVerificationState
            changeScreenState(EmailActivationCodeScreenState.SHOW_SUCCESS_DIALOG, it)
        }
    }

    internal fun failureCodeCompleteLogic(): (Data?) -> Unit {
        return logic@{
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            changeScreenState(EmailActivationCodeScreenState.HIDE_INDICATOR)
            val data = it as? EmailActivationCodeData ?: return@logic
            // A null apiError shows no dialog; the indicator is still hidden above.
            data.apiError?.let { apiError ->
                when {
                    // INVALID_IDENTIFICATION_STATUS opens the already registered dialog.
                    apiError.matches(
                        ServerErrorType.ACCOUNT_IDENTITY_VERIFICATION_EXCEPTION,
                        AccountIdentityVerificationExceptionCode.INVALID_IDENTIFICATION_STATUS
                    ) -> {
                        changeScreenState(
                            EmailActivationCodeScreenState.SHOW_ERROR_ALREADY_REGIST_DIALOG,
                            data
                        )
                    }
                    // An expired request or a duplicate verified address opens the registration
                    // required dialog; any other error falls through to the generic dialog.
                    apiError.matches(
                        ServerErrorType.ACCOUNT_IDENTITY_VERIFICATION_EXCEPTION,
                        AccountIdentityVerificationExceptionCode.EXPIRED_EMAIL_IDENTIFICATION_REQUESTS
                    ) || apiError.matches(
                        ServerErrorType.ACCOUNT_IDENTITY_VERIFICATION_EXCEPTION,
                        AccountIdentityVerificationExceptionCode.DUPLICATE_IDENTIFIED_EMAILS_ADDRESS
                    ) -> {
                        changeScreenState(
                            EmailActivationCodeScreenState.SHOW_ERROR_REQUIRED_REGIST_DIALOG,
                            data
                        )
                    }
                    else -> {
                        changeScreenState(EmailActivationCodeScreenState.SHOW_ERROR_DIALOG, data)
                    }
                }
            }
        }
    }

    internal fun onResendCodePressedLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.REQUEST_RESEND_ACTIVATION_EMAIL)
        }
    }

    internal fun requestResendActivationEmailLogic(): (Data?) -> Unit {
        return {
            // The indicator is shown before the email check, so an empty address shows it briefly,
            // hides it and waits.
            changeScreenState(EmailActivationCodeScreenState.SHOW_INDICATOR)
            if (_emailForResendCode.value.isNullOrEmpty()) {
                changeScreenState(EmailActivationCodeScreenState.HIDE_INDICATOR)
                dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            } else {
                val params =
                    AccountIdentityVerificationRequestProvider.RequestParam(
                        _emailForResendCode.value ?: ""
                    )
                // The indicator is hidden in the callback before either result branch, so both
                // paths clear it.
                accountIdentityVerificationRequestProvider.request(params) { result ->
                    changeScreenState(EmailActivationCodeScreenState.HIDE_INDICATOR)
                    result.either(
                        { apiError ->
                            dispatch(
                                EmailActivationCodeBusinessLogicState.REQUEST_ACTIVATION_EMAIL_FAILED,
                                EmailActivationEditLogicData(apiError = apiError)
                            )
                        },
                        { dispatch(EmailActivationCodeBusinessLogicState.REQUEST_ACTIVATION_EMAIL_SUCCESS) }
                    )
                }
            }
        }
    }

    internal fun requestActivationEmailSuccessLogic(): (Data?) -> Unit {
        return {
            // The analytics page event is sent before the state refresh starts.
            FirebaseAnalyticsUtils.AnalyticsPage.CompletedSendMailAboutMailAuthDialog.send(
                getApplication()
            )
            dispatch(EmailActivationCodeBusinessLogicState.REFRESH_ACTIVATION_STATE)
        }
    }

    internal fun refreshActivationStateLogic(): (Data?) -> Unit {
        return {
            // Errors are ignored and only a success updates the global state. Completion is
            // dispatched in both cases, so the success dialog shows even if the refresh fails.
            accountIdentityVerificationStateProvider.request { either ->
                either.either(
                    { },
                    { stateEntity -> GlobalState.IdentityVerification.state.value = stateEntity }
                )
                dispatch(EmailActivationCodeBusinessLogicState.REFRESH_ACTIVATION_STATE_COMPLETE)
            }
        }
    }

    internal fun refreshActivationStateCompleteLogic(): (Data?) -> Unit {
        return {
            changeScreenState(EmailActivationCodeScreenState.SHOW_REQUEST_RESEND_ACTIVATION_EMAIL_SUCCESS_DIALOG)
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
        }
    }

    internal fun requestActivationEmailFailedLogic(): (Data?) -> Unit {
        return logic@{
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            // Data of any other type leaves the flow waiting with no dialog. Otherwise the
            // apiError is copied into EmailActivationCodeData for the dialog.
            val data = it as? EmailActivationEditLogicData ?: return@logic
            changeScreenState(
                EmailActivationCodeScreenState.SHOW_REQUEST_RESEND_ACTIVATION_EMAIL_FAILED_DIALOG,
                EmailActivationCodeData(apiError = data.apiError)
            )
        }
    }

    internal fun onInputOtherMailPressedLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            changeScreenState(EmailActivationCodeScreenState.SHOW_INPUT_OTHER_MAIL_SCREEN)
        }
    }

    internal fun requestActiveSnsEmailLogic(): (Data?) -> Unit {
        return {
            changeScreenState(EmailActivationCodeScreenState.SHOW_INDICATOR)
            // Needs a non-null EmailActivationCodeData; the cast is unchecked, so any other value
            // throws here.
            val data = it as EmailActivationCodeData
            val email = data.email
            val mailType = data.mailType
            // A null email is sent as an empty string, and mailType is passed on from the LINE
            // step.
            val params =
                AccountIdentityVerificationRequestProvider.RequestParam(
                    email = email ?: "",
                    mailType = mailType
                )
            // As in the resend flow, the indicator is hidden before branching. A failure is
            // wrapped in EmailActivationEditLogicData for the failure handler.
            accountIdentityVerificationRequestProvider.request(params) { result ->
                changeScreenState(EmailActivationCodeScreenState.HIDE_INDICATOR)
                result.either(
                    { apiError ->
                        dispatch(
                            EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL_FAILED,
                            EmailActivationEditLogicData(apiError = apiError)
                        )
                    },
                    { dispatch(EmailActivationCodeBusinessLogicState.REQUEST_ACTIVE_SNS_EMAIL_SUCCESS) }
                )
            }
        }
    }

    internal fun requestActiveSnsEmailFailedLogic(): (Data?) -> Unit {
        return logic@{
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            // Same unwrap and rewrap as the resend failure handler, but it opens the SNS email
            // failure dialog.
            val data = it as? EmailActivationEditLogicData ?: return@logic
            changeScreenState(
                EmailActivationCodeScreenState.SHOW_REQUEST_ACTIVATION_SNS_EMAIL_FAILED_DIALOG,
                EmailActivationCodeData(apiError = data.apiError)
            )
        }
    }

    internal fun requestActiveSnsEmailSuccessLogic(): (Data?) -> Unit {
        return {
            dispatch(EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING)
            // Shows the same success dialog as a passed code check but writes no verification
            // state to GlobalState.
            changeScreenState(EmailActivationCodeScreenState.SHOW_SUCCESS_DIALOG, it)
        }
    }

    /**
     * Reads the one property through an unchecked cast to EmailActivationCodeProperty, keyed by
     * the first screen state id as in propertyMap.
     */
    internal val emailActivationCodeProperty: EmailActivationCodeProperty?
        get() {
            return (propertyMap[EmailActivationCodeScreenState.values().first().id]
                    as MutableLiveData<EmailActivationCodeProperty>).value
        }
}
