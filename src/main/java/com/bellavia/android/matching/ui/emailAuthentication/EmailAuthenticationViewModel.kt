/*
 * Drives a two-step email verification flow: an input screen where the user types an email address
 * and a send screen where they type the verification code they received. UI actions are looked up
 * in actionLogicMap, and their handlers dispatch business-logic states whose handlers are looked
 * up in businessLogicMap; those handlers call the provider and change the screen state. Each
 * screen keeps its current data in a LiveData in propertyMap. The send step reads the email from
 * the input screen's property, so the input step must have stored it first. The result is a
 * SHA-256 hex digest of "email:code".
 */
package com.bellavia.android.matching.ui.emailAuthentication

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.VerificationCodeIssueTokenEntity
import com.bellavia.spmodel.providerif.verificationCode.VerificationCodeProvider
import java.security.MessageDigest

class EmailAuthenticationViewModel(
    application: Application,
    private val verificationCodeProvider: VerificationCodeProvider
) : BaseViewModel(application) {

    private val transitionStateList = EmailAuthenticationTransitionState.values().asList()

    /**
     * One LiveData per screen, keyed by the id of the first value of that screen's state enum.
     * Each starts in its None state with default-constructed data.
     */
    override val propertyMap = mapOf(
        EmailAuthenticationInputScreenState.values().first().id to MutableLiveData<Property>(
            EmailAuthenticationInputProperty(
                EmailAuthenticationInputScreenState.None,
                EmailAuthenticationInputData()
            )
        ),
        EmailAuthenticationSendScreenState.values().first().id to MutableLiveData<Property>(
            EmailAuthenticationSendProperty(
                EmailAuthenticationSendScreenState.None,
                EmailAuthenticationSendData()
            )
        )
    )
    /**
     * No event or advertisement tags are set for any action or screen state.
     */
    override val actionEventTagMap = mapOf<Action, List<String>>(
    )
    override val actionAdvertisementTagMap = mapOf<Action, List<String>>(
    )
    override val screenStateEventTagMap = mapOf<FragmentScreenState, List<String>>(
    )
    override val screenStateAdvertisementTagMap = mapOf<FragmentScreenState, List<String>>(
    )
    /**
     * Only the two Input actions pass their data on. The other handlers ignore their argument and
     * read stored properties when they need data.
     */
    override val actionLogicMap: Map<Action, (Data?) -> Unit> = mapOf(
        EmailAuthenticationInputAction.Initial to ::initialInput,
        EmailAuthenticationInputAction.OnTappedBack to ::backScreenInput,
        EmailAuthenticationInputAction.Input to ::inputEmailAddress,
        EmailAuthenticationInputAction.Send to ::sendEmailAddress,
        EmailAuthenticationInputAction.TransitionToSend to ::transitionToSend,
        EmailAuthenticationSendAction.Initial to ::initialSend,
        EmailAuthenticationSendAction.OnTappedBack to ::backScreenSend,
        EmailAuthenticationSendAction.Input to ::inputVerificationCode,
        EmailAuthenticationSendAction.Send to ::sendVerificationCode,
        EmailAuthenticationSendAction.Done to ::finishScreen
    )
    /**
     * Both FinishScreen states share onFinishScreen. UserActionWaiting is dispatched by most
     * handlers but has no entry here.
     */
    override val businessLogicMap = mapOf(
        EmailAuthenticationInputBusinessLogicState.Initial to ::onInitialInput,
        EmailAuthenticationInputBusinessLogicState.FinishScreen to ::onFinishScreen,
        EmailAuthenticationInputBusinessLogicState.BackScreen to ::onBackScreenInput,
        EmailAuthenticationInputBusinessLogicState.ReflectInputData to ::reflectInputDataInput,
        EmailAuthenticationInputBusinessLogicState.ValidateInputData to ::validation,
        EmailAuthenticationInputBusinessLogicState.RequestIssueToken to ::requestIssueToken,
        EmailAuthenticationInputBusinessLogicState.SuccessIssueToken to ::successIssueToken,
        EmailAuthenticationInputBusinessLogicState.FailedIssueToken to ::failedIssueToken,
        EmailAuthenticationInputBusinessLogicState.RequestVerificationCode to ::requestVerificationCode,
        EmailAuthenticationInputBusinessLogicState.SuccessVerificationCode to ::successVerificationCode,
        EmailAuthenticationInputBusinessLogicState.FailedVerificationCode to ::failedVerificationCode,
        EmailAuthenticationSendBusinessLogicState.Initial to ::onInitialSend,
        EmailAuthenticationSendBusinessLogicState.FinishScreen to ::onFinishScreen,
        EmailAuthenticationSendBusinessLogicState.BackScreen to ::onBackScreenSend,
        EmailAuthenticationSendBusinessLogicState.ReflectInputData to ::reflectInputDataSend,
        EmailAuthenticationSendBusinessLogicState.HashVerificationCode to ::hashVerificationCode
    )
    /**
     * Mutable and seeded only with the input state id mapped to None.
     */
    override val businessLogicStateMap = mutableMapOf(
        EmailAuthenticationInputBusinessLogicState.values()
            .first().id to EmailAuthenticationInputBusinessLogicState.None
    )

    /**
     * These getters read the LiveData value at the moment of the call, so they see whatever
     * property was last stored. The unchecked casts hold only because propertyMap builds each
     * entry with the matching property type.
     */
    internal val emailAuthenticationInputProperty get() = (propertyMap[EmailAuthenticationInputScreenState.values().first().id] as MutableLiveData<EmailAuthenticationInputProperty>).value
    internal val emailAuthenticationSendProperty get() = (propertyMap[EmailAuthenticationSendScreenState.values().first().id] as MutableLiveData<EmailAuthenticationSendProperty>).value

    /**
     * Action
     */
    internal fun initialInput(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.Initial)
    }

    /**
     * Bound to the send screen's Done action, but it dispatches the input screen's FinishScreen
     * state. That state maps to the same onFinishScreen.
     */
    internal fun finishScreen(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.FinishScreen)
    }

    internal fun backScreenInput(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.BackScreen)
    }

    /**
     * Forwards the typed data so that validation can decide whether the button is enabled.
     */
    internal fun inputEmailAddress(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.ReflectInputData, data)
    }

    /**
     * Sends no data; requestIssueToken takes the email from the stored input property instead.
     */
    internal fun sendEmailAddress(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.RequestIssueToken)
    }

    /**
     * Returns to waiting for user input before the screen is shown in its Initial state.
     */
    internal fun onInitialInput(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.UserActionWaiting)
        changeScreenState(EmailAuthenticationInputScreenState.Initial)
    }

    /**
     * Shared by both screens, so finishing from either screen gives the same Finish transition.
     */
    internal fun onFinishScreen(data: Data?) {
        changeScreenState(EmailAuthenticationTransitionState.Finish)
    }

    internal fun onBackScreenInput(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.UserActionWaiting)
        changeScreenState(EmailAuthenticationTransitionState.Back)
    }

    internal fun reflectInputDataInput(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.ValidateInputData, data)
    }

    /**
     * UserActionWaiting is dispatched before the type check, so input of the wrong type still
     * leaves the flow waiting, just with no screen change. The button is enabled only when
     * isReadyData is true.
     */
    internal fun validation(dataArg: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.UserActionWaiting)
        val data = dataArg as? EmailAuthenticationInputData ?: return
        if (data.isReadyData()) {
            changeScreenState(EmailAuthenticationInputScreenState.EnableButton, data)
        } else {
            changeScreenState(EmailAuthenticationInputScreenState.DisableButton, data)
        }
    }

    /**
     * Takes the email from the stored property, not from the argument. An empty or null email
     * returns with no dialog and no state change. A badly formed address such as "a@" shows the
     * validation dialog. Otherwise the progress dialog opens and stays open until one of the two
     * request callbacks closes it.
     */
    internal fun requestIssueToken(data: Data?) {
        val inputData = emailAuthenticationInputProperty?.data!!
        val email = inputData.email

        if (email.isNullOrEmpty()) {
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(inputData.email).matches()) {
            dispatch(EmailAuthenticationInputBusinessLogicState.UserActionWaiting)
            changeScreenState(EmailAuthenticationInputScreenState.ShowValidateErrorDialog)
            return
        }
        changeScreenState(EmailAuthenticationInputScreenState.ShowProgressDialog)
        // The request carries an empty first field and the email as the second.
        verificationCodeProvider.requestIssueToken(
            VerificationCodeProvider.Request("", email), object :
                VerificationCodeProvider.IssueTokenResponseListener<VerificationCodeIssueTokenEntity> {
                override fun onResponse(response: VerificationCodeIssueTokenEntity) {
                    // requestVerificationCode reads the token from the input property's data
                    // rather than from its argument, so this assignment has to land on that stored
                    // object before SuccessIssueToken is dispatched.
                    inputData.token = response.token
                    dispatch(EmailAuthenticationInputBusinessLogicState.SuccessIssueToken, inputData)
                }

                override fun onErrorResponse(response: ApiError) {
                    // The error goes into a copy, so the stored input data does not keep apiError.
                    dispatch(
                        EmailAuthenticationInputBusinessLogicState.FailedIssueToken,
                        inputData.copy(apiError = response)
                    )
                }
            })
    }

    /**
     * Chains straight into the second request without touching the progress dialog.
     */
    internal fun successIssueToken(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.RequestVerificationCode, data)
    }

    /**
     * The progress dialog is dismissed before the error dialog, so the two are never shown at
     * once.
     */
    internal fun failedIssueToken(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.UserActionWaiting)
        changeScreenState(EmailAuthenticationInputScreenState.DismissProgressDialog)
        changeScreenState(EmailAuthenticationInputScreenState.ShowErrorDialog, data)
    }

    /**
     * The token!! throws if it was never set, so this must run only after successIssueToken. The
     * request carries the token with an empty second field.
     */
    internal fun requestVerificationCode(data: Data?) {
        val inputData = emailAuthenticationInputProperty?.data!!
        verificationCodeProvider.requestSend(
            VerificationCodeProvider.Request(
                inputData.token!!,
                ""
            )
        ) {
            // The right branch means success and dispatches with no data. The left branch carries
            // the ApiError.
            it.either(
                fnR = {
                    dispatch(
                        EmailAuthenticationInputBusinessLogicState.SuccessVerificationCode
                    )
                },
                fnL = { errorResponse ->
                    dispatch(
                        EmailAuthenticationInputBusinessLogicState.FailedVerificationCode,
                        inputData.copy(apiError = errorResponse)
                    )
                }
            )
        }
    }

    /**
     * The data here is always null because SuccessVerificationCode is dispatched without any, so
     * the success dialog gets no payload.
     */
    internal fun successVerificationCode(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.UserActionWaiting)
        changeScreenState(EmailAuthenticationInputScreenState.DismissProgressDialog)
        changeScreenState(EmailAuthenticationInputScreenState.ShowSuccessDialog, data)
    }

    internal fun failedVerificationCode(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.UserActionWaiting)
        changeScreenState(EmailAuthenticationInputScreenState.DismissProgressDialog)
        changeScreenState(EmailAuthenticationInputScreenState.ShowErrorDialog, data)
    }

    /**
     * Passes the action's data along with the transition to the send screen.
     */
    internal fun transitionToSend(data: Data?) {
        dispatch(EmailAuthenticationInputBusinessLogicState.UserActionWaiting)
        changeScreenState(EmailAuthenticationTransitionState.TransitionToSend, data)
    }

    internal fun initialSend(data: Data?) {
        dispatch(EmailAuthenticationSendBusinessLogicState.Initial)
    }

    internal fun backScreenSend(data: Data?) {
        dispatch(EmailAuthenticationSendBusinessLogicState.BackScreen)
    }

    internal fun inputVerificationCode(data: Data?) {
        dispatch(EmailAuthenticationSendBusinessLogicState.ReflectInputData, data)
    }

    /**
     * Ignores its argument; hashVerificationCode reads both stored properties.
     */
    internal fun sendVerificationCode(data: Data?) {
        dispatch(EmailAuthenticationSendBusinessLogicState.HashVerificationCode)
    }

    internal fun onInitialSend(data: Data?) {
        dispatch(EmailAuthenticationSendBusinessLogicState.UserActionWaiting)
        changeScreenState(EmailAuthenticationSendScreenState.Initial)
    }

    /**
     * Uses the same Back transition as the input screen.
     */
    internal fun onBackScreenSend(data: Data?) {
        dispatch(EmailAuthenticationSendBusinessLogicState.UserActionWaiting)
        changeScreenState(EmailAuthenticationTransitionState.Back)
    }

    /**
     * Follows the same pattern as validation: wait first, silently ignore the wrong type, and
     * enable the button only when the data is ready.
     */
    internal fun reflectInputDataSend(data: Data?) {
        dispatch(EmailAuthenticationSendBusinessLogicState.UserActionWaiting)
        val inputDataArg = data as? EmailAuthenticationSendData ?: return
        if (inputDataArg.isReadyData()) {
            changeScreenState(EmailAuthenticationSendScreenState.EnableButton, data)
        } else {
            changeScreenState(EmailAuthenticationSendScreenState.DisableButton, data)
        }
    }

    internal fun hashVerificationCode(arg: Data?) {
        val inputData = emailAuthenticationInputProperty?.data!!
        val email = inputData.email
        val sendData = emailAuthenticationSendProperty?.data!!
        val verificationCode = sendData.verificationCode
        if (email.isNullOrEmpty() || verificationCode.isNullOrEmpty()) {
            return
        }
        val inputVerificationCode = "${email}:${verificationCode}"
        val hashedVerificationCode = inputVerificationCode.sha256()
        dispatch(EmailAuthenticationSendBusinessLogicState.UserActionWaiting)
        // The digest goes into authToken on a copy of the send data, which comes with the Done
        // state.
        changeScreenState(
            EmailAuthenticationSendScreenState.Done,
            sendData.copy(authToken = hashedVerificationCode)
        )
    }

    /**
     * The 32 digest bytes become 64 lowercase hex characters. %02x formats a negative byte as its
     * unsigned value (for example -1 becomes "ff") and pads small values to two digits ("0a").
     */
    private fun String.sha256(): String {
        return MessageDigest
            .getInstance("SHA-256")
            .digest(this.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
