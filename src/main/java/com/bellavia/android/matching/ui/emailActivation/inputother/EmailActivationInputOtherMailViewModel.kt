/*
 * Validates an email address the user types and asks the server to send an identity verification
 * mail to it. Actions reach handlers through actionLogicMap. Each handler dispatches a business
 * logic state, and businessLogicMap names the handler for that state. A send tap therefore runs
 * validation, then the verification request, then a refresh of the verification state into
 * GlobalState, and ends in a success dialog. Screen changes go out through changeScreenState. Most
 * chains end by dispatching USER_ACTION_WAITING, which has no handler in this class.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import android.app.Application
import android.util.Patterns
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
import com.bellavia.spmodel.providerif.accountEmailGet.AccountEmailGetProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProvider
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider

class EmailActivationInputOtherMailViewModel(
        application: Application,
        private val accountIdentityVerificationRequestProvider: AccountIdentityVerificationRequestProvider,
        private val accountEmailGetProvider: AccountEmailGetProvider,
        private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider
): BaseViewModel(application) {

    /**
     * Lists every transition state value, so the screen can match any transition that
     * changeScreenState emits.
     */
    val transitionStateList: List<TransitionState> = EmailActivationInputOtherMailTransitionState.values().asList()

    /**
     * Holds one property entry, keyed by the id of the first screen state value, starting from
     * NONE with empty data.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
            EmailActivationInputOtherMailScreenState.values().first().id to MutableLiveData(EmailActivationInputOtherMailProperty(
                    EmailActivationInputOtherMailScreenState.NONE,
                    EmailActivationInputOtherMailData()
            ))
    )

    /**
     * A back press logs one analytics event tag; no other action is tagged.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf<Action, List<String>>(
            EmailActivationInputOtherMailAction.BACK_PRESSED to listOf("EmailActivationEdit_TapBack")
    )
    /**
     * No action or screen state shows an advertisement.
     */
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()

    /**
     * Only the DISPLAY_INITIAL screen state logs an event tag.
     */
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf<FragmentScreenState, List<String>>(
            EmailActivationInputOtherMailScreenState.DISPLAY_INITIAL to listOf("EmailActivationInputOtherMail_Initial")

    )

    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    /**
     * Holds the entry points for user actions. Each one only dispatches the business logic state
     * that begins its chain.
     */
    override val actionLogicMap: Map<Action, (data: Data) -> Unit> = mapOf(
            EmailActivationInputOtherMailAction.INITIAL to ::initialed,
            EmailActivationInputOtherMailAction.ON_TAP_SEND to ::tapSend,
            EmailActivationInputOtherMailAction.BACK_PRESSED to ::backScreen

    )
    /**
     * Maps each business logic state to the handler that runs when it is dispatched. NONE and
     * USER_ACTION_WAITING have no entry here.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data) -> Unit> = mapOf(
            EmailActivationInputOtherMailBusinessLogicState.INITIAL to ::onInitial,
            EmailActivationInputOtherMailBusinessLogicState.VALIDATE_EMAIL to ::onValidateEmail,
            EmailActivationInputOtherMailBusinessLogicState.VALIDATE_EMAIL_SUCCESS to ::onValidateEmailSuccess,
            EmailActivationInputOtherMailBusinessLogicState.VALIDATE_EMAIL_FAILED to ::onValidateEmailFailed,
            EmailActivationInputOtherMailBusinessLogicState.REQUEST_ACTIVATION_EMAIL to ::onRequestActivateEmail,
            EmailActivationInputOtherMailBusinessLogicState.REQUEST_ACTIVATION_EMAIL_SUCCESS to ::onRequestActivateEmailSuccess,
            EmailActivationInputOtherMailBusinessLogicState.REQUEST_ACTIVATION_EMAIL_FAILED to ::onRequestActivateEmailFailed,
            EmailActivationInputOtherMailBusinessLogicState.REFRESH_ACTIVATION_STATE to ::onRefreshActivationState,
            EmailActivationInputOtherMailBusinessLogicState.REFRESH_ACTIVATION_STATE_COMPLETE to ::onRefreshActivationStateComplete,
            EmailActivationInputOtherMailBusinessLogicState.BACK_SCREEN to ::onBackScreen
    )

    /**
     * Holds one logic state entry, keyed by the id of the first business logic state value,
     * starting at NONE.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
            EmailActivationInputOtherMailBusinessLogicState.values().first().id to EmailActivationInputOtherMailBusinessLogicState.NONE
    )



    internal fun initialed(data: Data?) {
        dispatch(EmailActivationInputOtherMailBusinessLogicState.INITIAL)
    }

    internal fun onInitial(data: Data?) {
        // ユーザーアクション待ち
        dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)
    }

    internal fun tapSend(data: Data) {
        // メールアドレス有効/無効判定
        dispatch(EmailActivationInputOtherMailBusinessLogicState.VALIDATE_EMAIL, data)
    }

    internal fun onValidateEmail(data: Data) {
        if (data !is EmailActivationInputOtherMailLogicData) {
            dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        if (data.email.isNullOrEmpty()) {
            dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        val isEmail = Patterns.EMAIL_ADDRESS.matcher(data.email).matches()
        val s = if (isEmail) {
            EmailActivationInputOtherMailBusinessLogicState.VALIDATE_EMAIL_SUCCESS
        } else {
            EmailActivationInputOtherMailBusinessLogicState.VALIDATE_EMAIL_FAILED
        }
        dispatch(s, data)
    }

    internal fun onValidateEmailSuccess(data: Data) {
        dispatch(EmailActivationInputOtherMailBusinessLogicState.REQUEST_ACTIVATION_EMAIL, data)
    }

    /**
     * Shows the invalid-address state and then waits for input again. The data carries nothing
     * further.
     */
    internal fun onValidateEmailFailed(data: Data) {
        // 入力したメールアドレスが不正です。
        changeScreenState(EmailActivationInputOtherMailScreenState.VALIDATE_EMAIL_FAILED)

        // ユーザーアクション待ち
        dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * The indicator is shown before the data checks, and the checks repeat those in
     * onValidateEmail because this handler receives its data through dispatch.
     */
    internal fun onRequestActivateEmail(data: Data) {
        // インジケーター表示
        changeScreenState(EmailActivationInputOtherMailScreenState.SHOW_INDICATOR)

        if (data !is EmailActivationInputOtherMailLogicData) {
            dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        if (data.email.isNullOrEmpty()) {
            dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)
            return
        }

        val requestParam = AccountIdentityVerificationRequestProvider.RequestParam(
                email = data.email
        )
        // The indicator is hidden inside the callback, so it stays visible until the request
        // answers.
        accountIdentityVerificationRequestProvider.request(requestParam) { it ->
            // インジケーター非表示
            changeScreenState(EmailActivationInputOtherMailScreenState.HIDE_INDICATOR)

            // The left branch is the error: it is copied into apiError so the failure handler can
            // show it. The right branch goes on with the same data.
            it.either(
                    {
                        dispatch(EmailActivationInputOtherMailBusinessLogicState.REQUEST_ACTIVATION_EMAIL_FAILED, data.copy(apiError = it))
                    },
                    {
                        dispatch(EmailActivationInputOtherMailBusinessLogicState.REQUEST_ACTIVATION_EMAIL_SUCCESS, data)
                    }
            )
        }
    }

    /**
     * Logs the page view for the sent-mail dialog. The dialog itself is shown only after the
     * refresh completes.
     */
    internal fun onRequestActivateEmailSuccess(data: Data) {
        // 認証メール送信完了アラート
        FirebaseAnalyticsUtils.AnalyticsPage.CompletedSendMailAboutMailAuthDialog.send(getApplication<Application>())


        // リフレッシュ
        dispatch(EmailActivationInputOtherMailBusinessLogicState.REFRESH_ACTIVATION_STATE)
    }

    /**
     * Dispatches waiting first, so the screen returns to waiting even when the data has the wrong
     * type. It then builds fresh screen data that carries only the API error for the dialog.
     */
    internal fun onRequestActivateEmailFailed(data: Data) {
        // ユーザーアクション待ち
        dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)

        if (data !is EmailActivationInputOtherMailLogicData) {
            return
        }

        // APIエラーアラート
        val nextData = EmailActivationInputOtherMailData(
                apiError = data.apiError
        )
        changeScreenState(EmailActivationInputOtherMailScreenState.SHOW_REQUEST_ACTIVATION_EMAIL_FAILED_DIALOG, nextData)
    }

    /**
     * A failed refresh is ignored and leaves the global state as it was. In both outcomes COMPLETE
     * is dispatched, so the success dialog follows either way.
     */
    internal fun onRefreshActivationState(data: Data?) {
        accountIdentityVerificationStateProvider.request {
            it.either(
                    {

                    },
                    {
                        // The fetched verification state is published globally for other screens
                        // to observe.
                        GlobalState.IdentityVerification.state.value = it

                    }
            )

            dispatch(EmailActivationInputOtherMailBusinessLogicState.REFRESH_ACTIVATION_STATE_COMPLETE)
        }
    }

    internal fun onRefreshActivationStateComplete(data: Data?) {
        changeScreenState(EmailActivationInputOtherMailScreenState.SHOW_REQUEST_ACTIVATION_EMAIL_SUCCESS_DIALOG)
        dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)
    }

    internal fun backScreen(data: Data?) {
        dispatch(EmailActivationInputOtherMailBusinessLogicState.BACK_SCREEN)
    }

    /**
     * Sets the logic state back to waiting before the back transition is emitted.
     */
    internal fun onBackScreen(data: Data?) {
        // ユーザーアクション待ち
        dispatch(EmailActivationInputOtherMailBusinessLogicState.USER_ACTION_WAITING)

        changeScreenState(EmailActivationInputOtherMailTransitionState.BACK)
    }
}
