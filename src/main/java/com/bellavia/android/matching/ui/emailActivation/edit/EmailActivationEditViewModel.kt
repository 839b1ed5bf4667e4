/*
 * Runs a screen that shows the user's registered email address and sends an activation email to an
 * address the user enters. User actions come in through actionLogicMap, and each of those handlers
 * dispatches a business logic state. The handlers in businessLogicMap then form a chain: fetch the
 * registered email, validate the input, request the activation email, then refresh the
 * verification state. Each step dispatches the next one, and most paths end in
 * USER_ACTION_WAITING, which has no handler here. Screen output goes through changeScreenState
 * with EmailActivationEditData, and navigation goes through EmailActivationEditTransitionState
 * values.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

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

class EmailActivationEditViewModel(
    application: Application,
    private val accountIdentityVerificationRequestProvider: AccountIdentityVerificationRequestProvider,
    private val accountEmailGetProvider: AccountEmailGetProvider,
    private val accountIdentityVerificationStateProvider: AccountIdentityVerificationStateProvider
) :
    BaseViewModel(application) {

    /**
     * Each action handler only forwards to a business logic state, passing the incoming data along
     * where it has any. All real work happens in the businessLogicMap handlers.
     */
    override val actionLogicMap: Map<Action, (Data) -> Unit> =
        mapOf(
            EmailActivationEditAction.INITIAL to ::initialed,
            EmailActivationEditAction.ON_TAP_SEND to ::tapSend,
            EmailActivationEditAction.ON_TAP_NOTIFICATION_SETTING_LINK to ::tapNotificationSettingLink,
            EmailActivationEditAction.ON_DISPLAY_EMAIL_ACTIVATION_CODE to ::displayEmailActivationCodeButton,
            EmailActivationEditAction.BACK_PRESSED to ::backScreen
        )

    /**
     * Registers a single LiveData, keyed by the id of the first screen state value and seeded with
     * NONE and empty data.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> =
        mapOf(
            EmailActivationEditScreenState.values().first().id to MutableLiveData(
                EmailActivationEditProperty(
                    EmailActivationEditScreenState.NONE,
                    EmailActivationEditData()
                )
            )
        )

    /**
     * Only the back press carries an event tag. The other actions are logged through their own
     * paths, if at all.
     */
    override val actionEventTagMap: Map<Action, List<String>> =
        mapOf(
            EmailActivationEditAction.BACK_PRESSED to listOf("EmailActivationEdit_TapBack")
        )

    override val actionAdvertisementTagMap: Map<Action, List<String>> = emptyMap()

    /**
     * Shows the event tag sent when the screen state becomes DISPLAY_INITIAL.
     */
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> =
        mapOf(
            EmailActivationEditScreenState.DISPLAY_INITIAL to listOf("EmailActivationEdit_Initial")
        )

    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = emptyMap()

    private fun initialed(data: Data?) {
        dispatch(EmailActivationEditBusinessLogicState.INITIAL)
    }

    /**
     * Holds the current business logic state, keyed by the id of the first enum value and starting
     * at NONE. The setter is private to this class.
     */
    override var businessLogicStateMap: Map<String, BusinessLogicState> =
        mutableMapOf(
            EmailActivationEditBusinessLogicState.values().first().id to EmailActivationEditBusinessLogicState.NONE
        )
        private set

    override val businessLogicMap: Map<BusinessLogicState, (Data) -> Unit> =
        mapOf(
            EmailActivationEditBusinessLogicState.INITIAL to ::onInitial,
            EmailActivationEditBusinessLogicState.GET_REGISTERED_EMAIL_ADDRESS to ::onGetRegisteredEmailAddress,
            EmailActivationEditBusinessLogicState.GET_REGISTERED_EMAIL_ADDRESS_SUCCESS to ::onGetRegisteredEmailAddressSuccess,
            EmailActivationEditBusinessLogicState.GET_REGISTERED_EMAIL_ADDRESS_FAILED to ::onGetRegisteredEmailAddressFailed,
            EmailActivationEditBusinessLogicState.VALIDATE_EMAIL to ::onValidateEmail,
            EmailActivationEditBusinessLogicState.VALIDATE_EMAIL_SUCCESS to ::onValidateEmailSuccess,
            EmailActivationEditBusinessLogicState.VALIDATE_EMAIL_FAILED to ::onValidateEmailFailed,
            EmailActivationEditBusinessLogicState.REQUEST_ACTIVATION_EMAIL to ::onRequestActivateEmail,
            EmailActivationEditBusinessLogicState.REQUEST_ACTIVATION_EMAIL_SUCCESS to ::onRequestActivateEmailSuccess,
            EmailActivationEditBusinessLogicState.REQUEST_ACTIVATION_EMAIL_FAILED to ::onRequestActivateEmailFailed,
            EmailActivationEditBusinessLogicState.REFRESH_ACTIVATION_STATE to ::onRefreshActivationState,
            EmailActivationEditBusinessLogicState.REFRESH_ACTIVATION_STATE_COMPLETE to ::onRefreshActivationStateComplete,
            EmailActivationEditBusinessLogicState.BACK_SCREEN to ::onBackScreen,
            EmailActivationEditBusinessLogicState.NOTIFICATION_SETTING to ::onTapNotificationSettingLink,
            EmailActivationEditBusinessLogicState.EMAIL_ACTIVATION_CODE to ::onTapEmailActivationCodeButton
        )

    private fun onInitial(data: Data?) {
        dispatch(EmailActivationEditBusinessLogicState.GET_REGISTERED_EMAIL_ADDRESS)
    }

    /**
     * The fetch runs asynchronously. A failure dispatches the FAILED state with no data. A success
     * wraps the returned email in EmailActivationEditLogicData, and that email may be null.
     */
    private fun onGetRegisteredEmailAddress(data: Data?) {
        accountEmailGetProvider.request { result ->
            result.either({
                dispatch(EmailActivationEditBusinessLogicState.GET_REGISTERED_EMAIL_ADDRESS_FAILED)
            }, {
                dispatch(EmailActivationEditBusinessLogicState.GET_REGISTERED_EMAIL_ADDRESS_SUCCESS, EmailActivationEditLogicData(email = it.email))
            })
        }
    }

    private fun onGetRegisteredEmailAddressSuccess(data: Data) {
        // The waiting state is dispatched before the type check, so the flow returns to waiting
        // even when the data has another type and the screen is left as it is.
        dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
        if (data !is EmailActivationEditLogicData) {
            return
        }
        changeScreenState(
            when (data.email != null) {
                true -> EmailActivationEditScreenState.DISPLAY_REGISTERED_EMAIL_ADDRESS
                false -> EmailActivationEditScreenState.DISPLAY_NO_EXIST_REGISTERED_EMAIL_ADDRESS
            },
            EmailActivationEditData(email = data.email)
        )
    }

    /**
     * A fetch failure changes nothing on screen and only returns to waiting.
     */
    private fun onGetRegisteredEmailAddressFailed(data: Data?) {
        dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
    }

    private fun tapSend(data: Data) {
        dispatch(EmailActivationEditBusinessLogicState.VALIDATE_EMAIL, data)
    }

    private fun onValidateEmail(data: Data) {
        if (data is EmailActivationEditLogicData && !data.email.isNullOrEmpty()) {
            dispatch(
                when (Patterns.EMAIL_ADDRESS.matcher(data.email).matches()) {
                    true -> EmailActivationEditBusinessLogicState.VALIDATE_EMAIL_SUCCESS
                    false -> EmailActivationEditBusinessLogicState.VALIDATE_EMAIL_FAILED
                }, data
            )
        } else {
            dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
        }
    }

    private fun onValidateEmailSuccess(data: Data) {
        dispatch(EmailActivationEditBusinessLogicState.REQUEST_ACTIVATION_EMAIL, data)
    }

    /**
     * Shows the validation error first and then waits for the user to correct the address.
     */
    private fun onValidateEmailFailed(data: Data) {
        changeScreenState(EmailActivationEditScreenState.VALIDATE_EMAIL_FAILED)
        dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
    }

    private fun onRequestActivateEmail(data: Data) {
        // The indicator is shown before the input is checked again.
        changeScreenState(EmailActivationEditScreenState.SHOW_INDICATOR)
        if (data is EmailActivationEditLogicData && !data.email.isNullOrEmpty()) {
            accountIdentityVerificationRequestProvider.request(
                AccountIdentityVerificationRequestProvider.RequestParam(
                    data.email
                )
            ) { result ->
                changeScreenState(EmailActivationEditScreenState.HIDE_INDICATOR)
                // The indicator is hidden before either result is dispatched. On failure, the API
                // error is copied into the same logic data so the failure handler can show it. On
                // success, the original data moves on unchanged.
                result.either({
                    dispatch(
                        EmailActivationEditBusinessLogicState.REQUEST_ACTIVATION_EMAIL_FAILED,
                        (data).copy( apiError = it)
                    )
                }, {
                    dispatch(EmailActivationEditBusinessLogicState.REQUEST_ACTIVATION_EMAIL_SUCCESS, data)
                })
            }
        } else {
            dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
        }
    }

    private fun onRequestActivateEmailSuccess(data: Data) {
        // The analytics page event is sent before the verification state is refreshed.
        FirebaseAnalyticsUtils.AnalyticsPage.CompletedSendMailAboutMailAuthDialog.send(getApplication())
        dispatch(EmailActivationEditBusinessLogicState.REFRESH_ACTIVATION_STATE, data)
    }

    private fun onRequestActivateEmailFailed(data: Data) {
        // Returns to waiting first. The failure dialog is shown only when the data still is
        // EmailActivationEditLogicData, and it carries just the API error.
        dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
        if (data !is EmailActivationEditLogicData) {
            return
        }
        changeScreenState(
            EmailActivationEditScreenState.SHOW_REQUEST_ACTIVATION_EMAIL_FAILED_DIALOG,
            EmailActivationEditData(apiError = data.apiError)
        )
    }

    private fun onRefreshActivationState(data: Data) {
        // A refresh failure is ignored. A success stores the new state in
        // GlobalState.IdentityVerification.state. Both outcomes dispatch COMPLETE with the
        // original data, so the success dialog follows even when the refresh fails.
        accountIdentityVerificationStateProvider.request() { result ->
            result.either({
                // Ignore.
            }, {
                GlobalState.IdentityVerification.state.value = it
            })
            dispatch(EmailActivationEditBusinessLogicState.REFRESH_ACTIVATION_STATE_COMPLETE, data)
        }
    }

    private fun onRefreshActivationStateComplete(data: Data) {
        // The safe cast lets the dialog still open with a null email if the data has another type.
        changeScreenState(
            EmailActivationEditScreenState.SHOW_REQUEST_ACTIVATION_EMAIL_SUCCESS_DIALOG,
            EmailActivationEditData(email = (data as? EmailActivationEditLogicData)?.email)
        )
        dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
    }

    private fun tapNotificationSettingLink(data: Data) {
        dispatch(EmailActivationEditBusinessLogicState.NOTIFICATION_SETTING, data)
    }

    /**
     * Returns to waiting before moving to the notification settings transition.
     */
    private fun onTapNotificationSettingLink(data: Data) {
        dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(EmailActivationEditTransitionState.NOTIFICATION_SETTING)
    }

    private fun displayEmailActivationCodeButton(data: Data) {
        dispatch(EmailActivationEditBusinessLogicState.EMAIL_ACTIVATION_CODE, data)
    }

    /**
     * Passes the incoming data unchanged to the screen state that shows the activation code.
     */
    private fun onTapEmailActivationCodeButton(data: Data) {
        dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(EmailActivationEditScreenState.SHOW_EMAIL_ACTIVATION_CODE, data)
    }

    private fun backScreen(data: Data?) {
        dispatch(EmailActivationEditBusinessLogicState.BACK_SCREEN)
    }

    /**
     * Returns to waiting and then signals the back transition. The BACK_PRESSED tag from
     * actionEventTagMap is tied to the action that leads here.
     */
    private fun onBackScreen(data: Data?) {
        dispatch(EmailActivationEditBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(EmailActivationEditTransitionState.BACK)
    }

    /**
     * Holds every EmailActivationEditTransitionState value in declaration order.
     */
    private val transitionStateList: List<TransitionState> = EmailActivationEditTransitionState.values().asList()
}
