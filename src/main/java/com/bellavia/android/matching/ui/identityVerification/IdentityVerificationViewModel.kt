/*
 * Runs the identity verification screen and its application-complete screen as a state machine.
 * actionLogicMap turns each UI action into a business logic state, and businessLogicMap pairs that
 * state with a handler that calls a provider, dispatches the next state or pushes a screen state.
 * On start, the flow checks prior preparation, then whether activation needs an inquiry, then
 * loads the account birthday. The user edits name and birthday, an age check gates the start
 * request, and the returned URL opens in an external browser. The Redirect action then finishes
 * verification, with IdentityVerificationData passed along and updated through copy().
 */
package com.bellavia.android.matching.ui.identityVerification

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteAction
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteBusinessLogicState
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteData
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteProperty
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteScreenState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.providerif.activatePriorPreparation.ActivatePriorPreparationProvider
import com.bellavia.spmodel.providerif.identityVerification.IdentityVerificationProvider
import com.bellavia.spmodel.util.KtAppDateUtils
import entity.activate.CheckEntity
import entity.activate.StartEntity
import java.util.Calendar
import java.util.Date
import com.omiai_jp.R
import org.apache.commons.lang3.time.DateUtils

/**
 * Both providers come through the constructor: activatePriorPreparationProvider is used only by
 * checkActivatePriorPreparation, and identityVerificationProvider serves the check, start and
 * finish requests.
 */
class IdentityVerificationViewModel(
    application: Application,
    private val identityVerificationProvider: IdentityVerificationProvider,
    private val activatePriorPreparationProvider: ActivatePriorPreparationProvider
) : BaseViewModel(application) {

    private val transitionStateList : List<TransitionState> = IdentityVerificationTransitionState.values().asList()

    /**
     * Holds one LiveData per screen, keyed by the id of the first value of that screen's state
     * enum: this screen and the application-complete screen. Each starts in its None state with
     * default data, so an observer sees None until a handler pushes a real state.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        IdentityVerificationScreenState.values().first().id
            to MutableLiveData(IdentityVerificationProperty(IdentityVerificationScreenState.None, IdentityVerificationData())),
        IdentityVerificationApplicationCompleteScreenState.values().first().id
            to MutableLiveData(IdentityVerificationApplicationCompleteProperty(IdentityVerificationApplicationCompleteScreenState.None,
            IdentityVerificationApplicationCompleteData()))
    )

    /**
     * This map and the three below are empty, so no action or screen state of this screen has
     * event or advertisement tags registered.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf()

    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()

    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Several actions share one outcome. The four dialog OK actions all lead to TransitionMypage,
     * and the under-review and check-activate-fail OKs reuse handlers with other names. The back
     * and dialog-close actions both end in onBackScreen.
     */
    override val actionLogicMap: Map<Action, (data: Data) -> Unit> = mapOf(
        IdentityVerificationAction.Initial to ::initialed,
        IdentityVerificationAction.OnTappedMeritForFemaleLink to ::onTappedMeritForFemaleLink,
        IdentityVerificationAction.OnTappedPrivacyStatementLink to ::onTappedPrivacyStatementLink,
        IdentityVerificationAction.OnTappedIdentityVerificationQuestions to ::onTappedIdentityVerificationQuestions,
        IdentityVerificationAction.OnTappedModifyBirthdayButton to ::showInputBirthdayPicker,
        IdentityVerificationAction.OnChangeBirthday to ::onChangeBirthday,
        IdentityVerificationAction.OnChangeLastName to ::onChangeLastName,
        IdentityVerificationAction.OnChangeFirstName to ::onChangeFirstName,
        IdentityVerificationAction.OnTappedStartIdentityVerification to ::onTappedStartIdentityVerification,
        IdentityVerificationAction.Redirect to ::redirected,
        IdentityVerificationAction.OnTappedCheckActivatePriorPreparationFailDialogOk to ::onTappedCheckActivatePriorPreparationFailDialogOk,
        IdentityVerificationAction.OnTappedCheckActivatePriorPreparationUnderReviewDialogOk to ::onTappedCheckActivatePriorPreparationSuccessDialogOk,
        IdentityVerificationAction.OnTappedCheckActivateFailDialogOk to ::onTappedUnavailableDialogOk,
        IdentityVerificationAction.OnTappedSuccessDialogOk to ::onTappedSuccessDialogOk,
        IdentityVerificationAction.OnTappedDialogCloseButton to ::onTappedDialogCloseButton,
        IdentityVerificationAction.OnTappedInquiryFormButton to ::onTappedInquiryFormButton,
        IdentityVerificationAction.OnTappedBack to ::backScreen,
        IdentityVerificationApplicationCompleteAction.OnTappedCheckPurchaseStatusButton to ::onTappedCheckPurchaseStatusButton
    )

    /**
     * Each handler receives whatever Data was passed to dispatch, so a handler that casts to
     * IdentityVerificationData relies on its caller having sent that type.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data) -> Unit> = mapOf(
        IdentityVerificationBusinessLogicState.Initial to ::onInitial,
        IdentityVerificationBusinessLogicState.CheckActivatePriorPreparation to ::checkActivatePriorPreparation,
        IdentityVerificationBusinessLogicState.CheckActivatePriorPreparationFail to ::checkActivatePriorPreparationFail,
        IdentityVerificationBusinessLogicState.CheckActivatePriorPreparationUnderReview to ::checkActivatePriorPreparationUnderReview,
        IdentityVerificationBusinessLogicState.CheckActivate to ::checkActivate,
        IdentityVerificationBusinessLogicState.IdentificationNGUpperLimitExceeded to ::identificationNGUpperLimitExceeded,
        IdentityVerificationBusinessLogicState.SuccessCheckActivate to ::successCheckActivate,
        IdentityVerificationBusinessLogicState.GetBirthday to ::getBirthday,
        IdentityVerificationBusinessLogicState.FailureCheckActivate to ::failureCheckActivate,
        IdentityVerificationBusinessLogicState.ChangeBirthday to ::changeBirthday,
        IdentityVerificationBusinessLogicState.ChangeLastName to ::changeLastName,
        IdentityVerificationBusinessLogicState.ChangeFirstName to ::changeFirstName,
        IdentityVerificationBusinessLogicState.ValidateInputBirthday to ::validateInputBirthday,
        IdentityVerificationBusinessLogicState.ActivateStart to ::activateStart,
        IdentityVerificationBusinessLogicState.SuccessActivateStart to ::successActivateStart,
        IdentityVerificationBusinessLogicState.FailureActivateStart to ::failureActivateStart,
        IdentityVerificationBusinessLogicState.ActivateFinish to ::activateFinish,
        IdentityVerificationBusinessLogicState.SuccessActivateFinish to ::successActivateFinish,
        IdentityVerificationBusinessLogicState.FailureActivateFinish to ::failureActivateFinish,
        IdentityVerificationBusinessLogicState.TransitionMypage to ::transitionMypage,
        IdentityVerificationBusinessLogicState.OnTappedDialogCloseButton to ::onBackScreen,
        IdentityVerificationBusinessLogicState.TransitionInquiryForm to ::transitionInquiryForm,
        IdentityVerificationBusinessLogicState.TransitionPlanCompare to ::transitionPlanCompare,
        IdentityVerificationBusinessLogicState.TransitionPrivacyStatement to ::transitionPrivacyStatement,
        IdentityVerificationBusinessLogicState.TransitionIdentityVerificationQuestions to ::transitionIdentityVerificationQuestions,
        IdentityVerificationBusinessLogicState.OnTappedBack to ::onBackScreen,
        IdentityVerificationApplicationCompleteBusinessLogicState.TransitionPurchaseStatus to ::transitionPurchaseStatus,
    )

    /**
     * Holds the current business logic state per screen group; this screen's group starts at None.
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        IdentityVerificationBusinessLogicState.values().first().id to IdentityVerificationBusinessLogicState.None
    )

    //region action
    internal fun initialed(data: Data) {
        // Entry point of the start-up chain: Initial → CheckActivatePriorPreparation →
        // CheckActivate → GetBirthday.
        dispatch(IdentityVerificationBusinessLogicState.Initial, data)
    }

    internal fun onTappedMeritForFemaleLink(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.TransitionPlanCompare, data)
    }

    internal fun onTappedPrivacyStatementLink(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.TransitionPrivacyStatement, data)
    }

    internal fun onTappedIdentityVerificationQuestions(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.TransitionIdentityVerificationQuestions, data)
    }

    internal fun showInputBirthdayPicker(data: Data?) {
        // Opening the picker needs no server step, so the data is ignored and only the screen
        // state changes.
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.ShowInputBirthdayPicker)
    }

    internal fun onChangeBirthday(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.ChangeBirthday, data)
    }

    internal fun onChangeLastName(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.ChangeLastName, data)
    }

    internal fun onChangeFirstName(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.ChangeFirstName, data)
    }

    internal fun onTappedStartIdentityVerification(data: Data) {
        // The start button does not call the server directly; ValidateInputBirthday runs the age
        // check first and only then dispatches ActivateStart.
        dispatch(IdentityVerificationBusinessLogicState.ValidateInputBirthday, data)
    }

    internal fun redirected(data: Data) {
        // Redirect's data goes straight to the finish request, so the screen must put the
        // redirect's issuance time into it before sending this action.
        dispatch(IdentityVerificationBusinessLogicState.ActivateFinish, data)
    }

    internal fun onTappedCheckActivatePriorPreparationFailDialogOk(data: Data?) {
        // The prior-preparation fail, under-review, check-activate-fail and success OK buttons all
        // lead to my page.
        dispatch(IdentityVerificationBusinessLogicState.TransitionMypage)
    }

    internal fun onTappedCheckActivatePriorPreparationSuccessDialogOk(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.TransitionMypage)
    }

    internal fun onTappedUnavailableDialogOk(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.TransitionMypage)
    }

    internal fun onTappedSuccessDialogOk(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.TransitionMypage)
    }

    internal fun onTappedDialogCloseButton(data: Data?) {
        // Closing a dialog leaves the screen the same way as the back button, through
        // onBackScreen.
        dispatch(IdentityVerificationBusinessLogicState.OnTappedDialogCloseButton)
    }

    internal fun onTappedInquiryFormButton(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.TransitionInquiryForm)
    }

    internal fun backScreen(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.OnTappedBack)
    }

    internal fun onTappedCheckPurchaseStatusButton(data: Data?) {
        dispatch(IdentityVerificationApplicationCompleteBusinessLogicState.TransitionPurchaseStatus)
    }
    //endregion

    //region businessLogic
    internal fun onInitial(data: Data) {
        // Only forwards the data so that the prior-preparation check runs with the initial data.
        dispatch(IdentityVerificationBusinessLogicState.CheckActivatePriorPreparation, data)
    }

    internal fun checkActivatePriorPreparation(data: Data) {
        // Any other Data type ends the chain here without a screen state change.
        if (data !is IdentityVerificationData) return
        // The result's value is not read. The first branch of either leads to the
        // prior-preparation fail dialog, and the second moves on to the activation check with the
        // same data.
        activatePriorPreparationProvider.request {
            it.either({
                dispatch(IdentityVerificationBusinessLogicState.CheckActivatePriorPreparationFail, data)
            }, {
                dispatch(IdentityVerificationBusinessLogicState.CheckActivate, data)
            })
        }
    }

    internal fun checkActivatePriorPreparationFail(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.DisplayCheckActivatePriorPreparationFailDialog, data)
    }

    internal fun checkActivatePriorPreparationUnderReview(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.DisplayCheckActivatePriorPreparationUnderReviewDialog, data)
    }

    internal fun checkActivate(data: Data) {
        if (data !is IdentityVerificationData) return
        // The listener closes over data, so the later states receive the data as it was before the
        // request.
        identityVerificationProvider.check(object: IdentityVerificationProvider.CheckResponseListener {
            override fun onResponse(responce: CheckEntity) {
                // needInquiry false continues to loading the birthday. True shows the
                // NG-upper-limit dialog with the inquiry URL, where a null URL becomes "".
                if (!responce.needInquiry) {
                    dispatch(IdentityVerificationBusinessLogicState.SuccessCheckActivate, data)
                } else {
                    dispatch(IdentityVerificationBusinessLogicState.IdentificationNGUpperLimitExceeded, data.copy(inquiryUrl = responce.inquiryUrl ?: ""))
                }
            }
            override fun onErrorResponse(error: ApiError) {
                // Only the first of the error's messages reaches the fail dialog.
                dispatch(IdentityVerificationBusinessLogicState.FailureCheckActivate, data.copy(failMessage = error.message[0]))
            }
        })
    }

    internal fun successCheckActivate(data: Data) {
        // A successful check only leads on to reading the birthday held by LoginManager.
        dispatch(IdentityVerificationBusinessLogicState.GetBirthday, data)
    }

    internal fun identificationNGUpperLimitExceeded(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.DisplayNGUpperLimitExceededDialog, data)
    }

    internal fun failureCheckActivate(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.DisplayCheckActivateFailDialog, data)
    }

    internal fun getBirthday(data: Data) {
        // The account summary must hold a birthday, or the !! throws before any screen state is
        // pushed.
        val date = LoginManager.getInstance().accountEntity.summary.birthday!!
        val birthdayStr = convertDateToStr(date, R.string.AgeVerificationBirthdayInput)
        // The Initial screen state is pushed only here, after both server checks have passed,
        // carrying the account birthday and its formatted text for the input field.
        changeScreenState(IdentityVerificationScreenState.Initial, (data as IdentityVerificationData).copy(birthday = date, birthdayStr = birthdayStr))
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
    }

    internal fun changeBirthday(data: Data) {
        var renewData = data as IdentityVerificationData
        // The flag is set once, when last name, first name and birthday are all present, and no
        // handler shown sets it back to false. For example, a last name "A" with an empty first
        // name leaves it false; filling the first name later sets it true.
        if (!renewData.firedEventNameAndOfBirthEntered && renewData.lastName.isNotEmpty() && renewData.firstName.isNotEmpty() && renewData.birthday != null) {
            renewData = renewData.copy(firedEventNameAndOfBirthEntered = true)
        }
        // The text is rebuilt from the chosen date so that the field always shows the date in the
        // AgeVerificationBirthdayInput format.
        val birthdayStr = convertDateToStr(renewData.birthday, R.string.AgeVerificationBirthdayInput)
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.ChangedBirthday, renewData.copy(birthdayStr = birthdayStr))
    }

    internal fun validateInputBirthday(data: Data) {
        val renewData = data as IdentityVerificationData
        // UserActionWaiting is dispatched before the branch, so it is set on both paths; on the
        // passing path ActivateStart follows right after it.
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        if (isServiceAvailableAge(renewData.birthday)) {
            dispatch(IdentityVerificationBusinessLogicState.ActivateStart, renewData)
        } else {
            // An age below the threshold only shows a dialog; no request is sent.
            changeScreenState(IdentityVerificationScreenState.ShowUnavailableAgeDialog, renewData)
        }
    }

    internal fun changeLastName(data: Data) {
        var renewData = data as IdentityVerificationData
        // Unlike changeBirthday, the name handlers test birthdayStr rather than birthday. The text
        // set by getBirthday or changeBirthday therefore counts as an entered birthday.
        if (!renewData.firedEventNameAndOfBirthEntered && renewData.lastName.isNotEmpty() && renewData.firstName.isNotEmpty() && renewData.birthdayStr.isNotEmpty()) {
            renewData = renewData.copy(firedEventNameAndOfBirthEntered = true)
        }
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.ChangedLastName, renewData)
    }

    internal fun changeFirstName(data: Data) {
        var renewData = data as IdentityVerificationData
        if (!renewData.firedEventNameAndOfBirthEntered && renewData.lastName.isNotEmpty() && renewData.firstName.isNotEmpty() && renewData.birthdayStr.isNotEmpty()) {
            renewData = renewData.copy(firedEventNameAndOfBirthEntered = true)
        }
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.ChangedFirstName, renewData)
    }

    internal fun activateStart(data: Data) {
        val renewData = data as IdentityVerificationData
        Calendar.getInstance().time = renewData.birthday
        // The request sends the birthday in the YYYY_MM_DD format type of KtAppDateUtils, not the
        // display text held in birthdayStr.
        val birthdayStr = KtAppDateUtils.format(renewData.birthday, KtAppDateUtils.DateFormatType.YYYY_MM_DD.format)
        val requestParam = IdentityVerificationProvider.StartRequestParam(renewData.lastName, renewData.firstName, birthdayStr)
        val page = "activate/start"
        // Whether the start request is encrypted is looked up per page key in
        // GlobalState.EncryptSwitch, and "activate/start" is the key for this call.
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted(page)
        identityVerificationProvider.start(isEncrypted, requestParam, object: IdentityVerificationProvider.StartResponseListener {
            override fun onResponse(response: String) {
                // The URL is kept in the data. The screen opens the URL in an external browser; the
                // issuance time that activateFinish needs comes back with the redirect.
                dispatch(IdentityVerificationBusinessLogicState.SuccessActivateStart, renewData.copy(identityVerificationUrl = response))
            }
            override fun onErrorResponse(error: ApiError) {
                // As in the check, only the first error message is kept for the fail dialog.
                dispatch(IdentityVerificationBusinessLogicState.FailureActivateStart, renewData.copy(failMessage = error.message[0]))
            }
        })
    }

    internal fun successActivateStart(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        // The screen opens identityVerificationUrl from this data in an external browser; the flow
        // then waits for the Redirect action.
        changeScreenState(IdentityVerificationScreenState.DisplayIdentityVerificationSiteWithExternalBrowser, data)
    }

    internal fun failureActivateStart(data: Data) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        // Start failures and finish failures share DisplayIdentifyVerificationFailDialog.
        changeScreenState(IdentityVerificationScreenState.DisplayIdentifyVerificationFailDialog, data)
    }

    internal fun activateFinish(data: Data) {
        // The indicator is shown before the type guard, and successActivateFinish or
        // failureActivateFinish hide it again.
        changeScreenState(IdentityVerificationScreenState.DisplayIndicator)
        if (data !is IdentityVerificationData) return
        // The finish request sends only the issuance time that the redirect carried
        // ("url_issuance_time"), so Redirect data must carry urlIssuanceTime.
        val requestParam = IdentityVerificationProvider.FinishRequestParam(data.urlIssuanceTime)
        // No UserActionWaiting is dispatched while the finish request is pending; the listener's
        // outcome picks the next state.
        identityVerificationProvider.finish(requestParam, object: IdentityVerificationProvider.FinishResponseListener {
            override fun onResponse(success: String) {
                dispatch(IdentityVerificationBusinessLogicState.SuccessActivateFinish, data)
            }
            override fun onErrorResponse(error: ApiError) {
                dispatch(IdentityVerificationBusinessLogicState.FailureActivateFinish, data.copy(failMessage = error.message[0]))
            }
        })
    }

    internal fun successActivateFinish(data: Data) {
        // The indicator is hidden first on both outcomes, so the next screen state is not shown
        // under a spinner.
        changeScreenState(IdentityVerificationScreenState.HideIndicator)
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        // On success the flow leaves for the application-complete screen with the current data.
        changeScreenState(IdentityVerificationScreenState.TransitionApplicationComplete, data)
    }

    internal fun failureActivateFinish(data: Data) {
        changeScreenState(IdentityVerificationScreenState.HideIndicator)
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.DisplayIdentifyVerificationFailDialog, data)
    }

    internal fun transitionMypage(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        // These transition handlers ignore their data and only push a navigation screen state
        // after marking the flow as waiting.
        changeScreenState(IdentityVerificationScreenState.TransitionMypage)
    }

    internal fun transitionInquiryForm(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.TransitionInquiryForm)
    }

    internal fun transitionPlanCompare(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.TransitionPlanCompare)
    }

    internal fun transitionPrivacyStatement(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.TransitionPrivacyStatement)
    }

    internal fun transitionIdentityVerificationQuestions(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        changeScreenState(IdentityVerificationScreenState.TransitionIdentityVerificationQuestions)
    }

    internal fun onBackScreen(data: Data?) {
        // Back uses a transition state rather than a screen state and does not dispatch
        // UserActionWaiting.
        changeScreenState(IdentityVerificationTransitionState.Back)
    }

    internal fun transitionPurchaseStatus(data: Data?) {
        dispatch(IdentityVerificationBusinessLogicState.UserActionWaiting)
        // This state belongs to the application-complete screen, so it goes to that screen's
        // property, not this one's.
        changeScreenState(IdentityVerificationApplicationCompleteScreenState.TransitionPurchaseStatus)
    }
    //endregion

    private fun convertDateToStr(date: Date?, str: Int): String {
        // Calendar.setTime needs a non-null date. MONTH is zero-based, so 5 January 2000 is passed
        // to the format as 2000, 1, 5.
        val calendar = Calendar.getInstance()
        calendar.time = date
        return application.getString(
            str,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    // Available from the first April 1 on which the user is 18 or older as of April 2 of that year
    private fun isServiceAvailableAge(birthday: Date?): Boolean {
        // Date of the 18th birthday, truncated to midnight so that the comparisons below go by
        // day.
        val birthCalendar = Calendar.getInstance()
        birthCalendar.time = birthday
        birthCalendar.add(Calendar.YEAR, 18)
        val birthday18 = DateUtils.truncate(birthCalendar, Calendar.DAY_OF_MONTH)

        var baseFrom = Calendar.getInstance()
        baseFrom.time = birthday
        baseFrom.add(Calendar.YEAR, 18)
        // Calendar months are zero-based, so month 3 is April; this is April 2 of the
        // 18th-birthday year.
        baseFrom.set(baseFrom.get(Calendar.YEAR), 3, 2)
        val baseFromDate = DateUtils.truncate(baseFrom, Calendar.DAY_OF_MONTH)

        var baseTo = Calendar.getInstance()
        baseTo.time = birthday
        baseTo.add(Calendar.YEAR, 18)
        // April 1 of the 18th-birthday year, which becomes the first allowed day unless moved
        // below.
        baseTo.set(baseTo.get(Calendar.YEAR), 3, 1)
        val baseToDate = DateUtils.truncate(baseTo, Calendar.DAY_OF_MONTH)

        // An 18th birthday on or after April 2 moves the first allowed day to April 1 of the next
        // year. Born 10 Dec 2006: 18 on 10 Dec 2024, allowed from 1 Apr 2025. Born 15 Jan 2006:
        // allowed from 1 Apr 2024. Born 1 Apr 2006: allowed from that 18th birthday itself.
        if (birthday18.compareTo(baseFromDate) >= 0) {
            baseToDate.add(Calendar.YEAR, 1)
        }
        val today = Calendar.getInstance()
        val todayDate = DateUtils.truncate(today, Calendar.DAY_OF_MONTH)
        // Comparison by day: with a first allowed day of 1 Apr 2025, 31 Mar 2025 returns false and
        // 1 Apr 2025 returns true.
        if (todayDate.compareTo(baseToDate) < 0) {
            return false
        }
        return true
    }
}
