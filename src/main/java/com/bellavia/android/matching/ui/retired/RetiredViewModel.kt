/*
 * Runs an eight-screen account withdrawal flow: reason, happy report, caption matching, caption
 * privacy, caption message confirmation, option, final confirmation and completion. Screen events
 * arrive as Action keys in actionLogicMap, and each one's handler only forwards a matching
 * BusinessLogicState through dispatch. businessLogicMap then keys those states to the methods that
 * do the work. Most of those methods dispatch the screen's UserActionWaiting state and then call
 * changeScreenState with one of that screen's states. The final confirmation branches on
 * GlobalState.IdentityVerification to pick one of two providers. The completion screen reads the
 * confirmation screen's stored data for an inquiry id, then logs out through LoginManager and
 * clears locally held session and search state.
 */
package com.bellavia.android.matching.ui.retired

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingAction
import com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingData
import com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingProperty
import com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingScreenState
import com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationAction
import com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationData
import com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationProperty
import com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationScreenState
import com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyAction
import com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyData
import com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyProperty
import com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyScreenState
import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteAction
import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteData
import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteProperty
import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteScreenState
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationAction
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationData
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationProperty
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationScreenState
import com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportAction
import com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportData
import com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportProperty
import com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportScreenState
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionAction
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionData
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionProperty
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionScreenState
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonAction
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonData
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonProperty
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonScreenState
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonTransitionState
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.SearchNewMemberManager
import com.bellavia.spmodel.provider.SearchSortInterestsManager
import com.bellavia.spmodel.provider.SearchSortLoginManager
import com.bellavia.spmodel.provider.search.SearchChanceTimeManager
import com.bellavia.spmodel.provider.search.SearchRecommendManager
import com.bellavia.spmodel.providerif.accountReception.SecessionProvider
import com.bellavia.spmodel.providerif.retired.RetiredProvider

/**
 * Takes the two providers that carry out the withdrawal request. secessionProvider is used when
 * GlobalState.IdentityVerification is enabled, and retiredProvider is used otherwise. application
 * goes to BaseViewModel and is read back through getApplication() when the takeover code
 * preferences are cleared after logout.
 */
class RetiredViewModel(
    application: Application,
    private val secessionProvider: SecessionProvider,
    private val retiredProvider: RetiredProvider
) : BaseViewModel(application) {

    /**
     * Only the reason screen's business-logic state is seeded here, starting at None. Its key is
     * the id of the first constant of RetireReasonBusinessLogicState. The other seven screens have
     * no entry in this map at construction.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        RetireReasonBusinessLogicState.values().first().id to RetireReasonBusinessLogicState.None
    )
    /**
     * Holds one LiveData per screen, eight in all. Each is seeded with that screen's None state
     * and default data, and keyed by the id of the first constant of that screen's ScreenState
     * enum. getConfirmationData casts the RetireConfirmation entry to
     * MutableLiveData<RetireConfirmationProperty>, so the value stored under each key must stay
     * the Property type of that key's screen.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        RetireReasonScreenState.values().first().id to MutableLiveData(
            RetireReasonProperty(RetireReasonScreenState.None, RetireReasonData())
        ),
        RetireHappyReportScreenState.values().first().id to MutableLiveData(
            RetireHappyReportProperty(RetireHappyReportScreenState.None, RetireHappyReportData())
        ),
        RetireCaptionMatchingScreenState.values().first().id to MutableLiveData(
            RetireCaptionMatchingProperty(RetireCaptionMatchingScreenState.None, RetireCaptionMatchingData())
        ),
        RetireCaptionPrivacyScreenState.values().first().id to MutableLiveData(
            RetireCaptionPrivacyProperty(RetireCaptionPrivacyScreenState.None, RetireCaptionPrivacyData())
        ),
        RetireCaptionMessageConfirmationScreenState.values().first().id to
                MutableLiveData(
                    RetireCaptionMessageConfirmationProperty(
                        RetireCaptionMessageConfirmationScreenState.None,
                        RetireCaptionMessageConfirmationData()
                    )
                ),
        RetireOptionScreenState.values().first().id to MutableLiveData(
            RetireOptionProperty(RetireOptionScreenState.None, RetireOptionData())
        ),
        RetireConfirmationScreenState.values().first().id to MutableLiveData(
            RetireConfirmationProperty(RetireConfirmationScreenState.None, RetireConfirmationData())
        ),
        RetireCompleteScreenState.values().first().id to MutableLiveData(
            RetireCompleteProperty(RetireCompleteScreenState.None, RetireCompleteData())
        )
    )
    /**
     * Lists only the reason screen's transition states. onBackScreen is the one business-logic
     * method here that passes a TransitionState (Back) rather than a ScreenState to
     * changeScreenState.
     */
    val transitionStateList: List<TransitionState> =
        RetireReasonTransitionState.values().asList()
    /**
     * All four tag maps are empty, so no action or screen state in this flow carries event or
     * advertisement tags.
     */
    override val actionEventTagMap: Map<Action, List<String>> = emptyMap()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = emptyMap()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = emptyMap()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = emptyMap()

    /**
     * Routes each screen event to a thin handler below that only dispatches a BusinessLogicState.
     * Some handlers drop the incoming data: back, most proceed and cancel taps, and the link
     * buttons. Anything sent with those events never reaches the business logic. The Initial
     * handlers, reason and option changes, option proceed, and the confirmation and completion
     * handlers forward their data. On the caption matching screen, FindPartner and Cancel both
     * lead to TransitionSearch.
     */
    override val actionLogicMap: Map<Action, (data: Data?) -> Unit> = mapOf(
        //退会理由画面
        RetireReasonAction.Initial to ::initialedRetireReason,
        RetireReasonAction.ChangeRetireReason to ::changeRetireReason,
        RetireReasonAction.OnTappedBack to ::backScreen,
        RetireReasonAction.OnTappedProceedProcedureButton to ::onTappedProceedProcedureButton,
        RetireReasonAction.OnTappedShowPurchaseStatus to ::onTappedShowPurchaseStatus,
        //嬉しさ報告
        RetireHappyReportAction.Initial to ::initialedRetireHappyReport,
        RetireHappyReportAction.OnTappedProceedButton to ::onTappedProceedButton,
        RetireHappyReportAction.OnTappedShowMessageListButton to ::onTappedShowMessageListButton,
        //写真・プロフィール変更の検討
        RetireCaptionMatchingAction.Initial to ::initialedRetireCaptionMatching,
        RetireCaptionMatchingAction.OnTappedFindPartnerButton to ::onTappedFindPartnerButton,
        RetireCaptionMatchingAction.OnTappedRegistSubPhotoButton to ::onTappedRegistSubPhotoButton,
        RetireCaptionMatchingAction.OnTappedRegistProfileDetailButton to ::onTappedRegistProfileDetailButton,
        RetireCaptionMatchingAction.OnTappedProceedButton to ::onTappedRetireCaptionMatchingProceedButton,
        RetireCaptionMatchingAction.OnTappedCancelButton to ::onTappedCancelButton,
        RetireCaptionPrivacyAction.Initial to ::initialedRetireRetireCaptionPrivacy,
        RetireCaptionPrivacyAction.OnTappedProceedButton to ::onTappedRetireCaptionPrivacyProceedButton,
        RetireCaptionPrivacyAction.OnTappedCancelButton to ::onTappedRetireCaptionPrivacyCancelButton,
        RetireCaptionMessageConfirmationAction.Initial to
                ::initialedRetireCaptionMessageConfirmation,
        RetireCaptionMessageConfirmationAction.OnTappedProceedButton to
                ::onTappedRetireCaptionMessageConfirmationProceedButton,
        RetireCaptionMessageConfirmationAction.OnTappedCancelButton to
                ::onTappedRetireCaptionMessageConfirmationCancelButton,
        RetireOptionAction.Initial to ::initialedRetireOption,
        RetireOptionAction.OnChangeRetireOption to ::onChangeRetireOption,
        RetireOptionAction.OnTappedProceedButton to ::onTappedRetireOptionProceedButton,
        RetireOptionAction.OnTappedCancelButton to ::onTappedRetireOptionCancelButton,
        //最終確認
        RetireConfirmationAction.Initial to ::initialedRetireConfirmation,
        RetireConfirmationAction.OnTappedShowNotificationSetting to ::onTappedShowNotificationSetting,
        RetireConfirmationAction.OnTappedRetired to ::onTappedRetired,
        //退会完了
        RetireCompleteAction.Initial to ::initialedRetireComplete,
        RetireCompleteAction.Logout to ::logout,
        RetireCompleteAction.OnTappedClose to ::onTappedClose
    )
    /**
     * Maps each business-logic state to the method that carries it out. UserActionWaiting, which
     * most of these methods dispatch, has no entry of its own. The confirmation states form a
     * chain: StartRetiredProcess picks RequestRetiredReception or RequestRetiredProcess. Each
     * request ends in its Success or Failed state, and these lead to TransitionRetireComplete or
     * ShowRetiredErrorDialog.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data?) -> Unit> = mapOf(
        RetireReasonBusinessLogicState.Initial to ::onInitialRetireReason,
        RetireReasonBusinessLogicState.ChangeRetireReason to ::changeRetireReasonProceedButtonEnabled,
        RetireReasonBusinessLogicState.BackScreen to ::onBackScreen,
        RetireReasonBusinessLogicState.TransitionRetireHappyReport to
                ::transitionRetireHappyReport,
        RetireReasonBusinessLogicState.TransitionPurchaseStatus to ::transitionPurchaseStatus,

        RetireHappyReportBusinessLogicState.Initial to ::onInitialRetireHappyReport,
        RetireHappyReportBusinessLogicState.TransitionRetireCaptionMatching to
                ::transitionRetireCaptionMatching,
        RetireHappyReportBusinessLogicState.TransitionMessageList to ::transitionMessageList,

        RetireCaptionMatchingBusinessLogicState.Initial to ::onInitialRetireCaptionMatching,
        RetireCaptionMatchingBusinessLogicState.TransitionSearch to ::transitionSearch,
        RetireCaptionMatchingBusinessLogicState.TransitionConfigPhoto to ::transitionConfigPhoto,
        RetireCaptionMatchingBusinessLogicState.TransitionConfigProfile to
                ::transitionConfigProfile,
        RetireCaptionMatchingBusinessLogicState.TransitionRetiredCaptionPrivacy to
                ::transitionRetiredCaptionPrivacy,

        RetireCaptionPrivacyBusinessLogicState.Initial to ::onInitialRetireCaptionPrivacy,
        RetireCaptionPrivacyBusinessLogicState.TransitionRetiredCaptionMessageConfirmation to
                ::transitionRetiredCaptionMessageConfirmation,
        RetireCaptionPrivacyBusinessLogicState.TransitionSearch to
                ::transitionFromCaptionPrivacyToSearch,

        RetireCaptionMessageConfirmationBusinessLogicState.Initial to
                ::onInitialRetireCaptionMessageConfirmation,
        RetireCaptionMessageConfirmationBusinessLogicState.TransitionRetiredOpinion to
                ::transitionRetiredOpinion,
        RetireCaptionMessageConfirmationBusinessLogicState.TransitionSearch to
                ::transitionFromCaptionMessageConfirmationToSearch,

        RetireOptionBusinessLogicState.Initial to ::onInitialRetireOption,
        RetireOptionBusinessLogicState.ChangeProceedButtonEnabled to
                ::changeRetireOptionProceedButtonEnabled,
        RetireOptionBusinessLogicState.TransitionRetireConfirmation to
                ::transitionRetireConfirmation,
        RetireOptionBusinessLogicState.TransitionSearch to ::transitionFromRetireOptionToSearch,

        RetireConfirmationBusinessLogicState.Initial to ::onInitialRetireConfirmation,
        RetireConfirmationBusinessLogicState.TransitionNotificationSetting to
                ::transitionNotificationSettingRetireConfirmation,
        RetireConfirmationBusinessLogicState.StartRetiredProcess to ::startRetiredProcess,
        RetireConfirmationBusinessLogicState.RequestRetiredReception to ::requestRetiredReception,
        RetireConfirmationBusinessLogicState.SuccessRetiredReception to ::successRetiredReception,
        RetireConfirmationBusinessLogicState.FailedRetiredReception to ::failedRetiredReception,
        RetireConfirmationBusinessLogicState.RequestRetiredProcess to ::requestRetiredProcess,
        RetireConfirmationBusinessLogicState.SuccessRetiredProcess to ::successRetiredProcess,
        RetireConfirmationBusinessLogicState.FailedRetiredProcess to ::failedRetiredProcess,
        RetireConfirmationBusinessLogicState.TransitionRetireComplete to ::transitionRetireComplete,
        RetireConfirmationBusinessLogicState.ShowRetiredErrorDialog to ::showRetiredErrorDialog,

        RetireCompleteBusinessLogicState.Initial to ::onInitialRetireComplete,
        RetireCompleteBusinessLogicState.StartLogoutPrecess to ::startLogoutProcess,
        RetireCompleteBusinessLogicState.SuccessLogoutProcess to ::successLogoutProcess,
        RetireCompleteBusinessLogicState.FailureLogoutProcess to ::failureLogoutProcess,
        RetireCompleteBusinessLogicState.TransitionTopScreen to ::transitionTopScreen
    )

    /**
     * Returns the data now held in the confirmation screen's LiveData, or null when that LiveData
     * has no value. Until the confirmation screen's state is changed, it returns the default
     * RetireConfirmationData() seeded in propertyMap. The key must stay registered in propertyMap,
     * because a missing entry makes the cast to a non-null MutableLiveData throw.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getConfirmationData(): RetireConfirmationData? {
        return (propertyMap[RetireConfirmationScreenState.values().first().id]
                as MutableLiveData<RetireConfirmationProperty>).value?.data
    }

    /** region retired reason */
    private fun initialedRetireReason(data: Data?) {
        // Forwards the screen's data so that onInitialRetireReason can hand it to the Initial
        // screen state.
        dispatch(RetireReasonBusinessLogicState.Initial, data)
    }

    private fun changeRetireReason(data: Data?) {
        // Forwards the changed reason data, which changeRetireReasonProceedButtonEnabled passes to
        // the screen with ChangeProceedProcedureButtonEnabled.
        dispatch(RetireReasonBusinessLogicState.ChangeRetireReason, data)
    }

    private fun backScreen(data: Data?) {
        // The data is not forwarded; onBackScreen switches to the Back transition with no data at
        // all.
        dispatch(RetireReasonBusinessLogicState.BackScreen)
    }

    private fun onTappedProceedProcedureButton(data: Data?) {
        // Proceeding drops the incoming data, so transitionRetireHappyReport gets none from this
        // tap.
        dispatch(RetireReasonBusinessLogicState.TransitionRetireHappyReport)
    }

    private fun onTappedShowPurchaseStatus(data: Data?) {
        // Also drops the data before dispatching the purchase status transition.
        dispatch(RetireReasonBusinessLogicState.TransitionPurchaseStatus)
    }
    /** endregion */

    /** region retired happy report */
    private fun initialedRetireHappyReport(data: Data?) {
        // Forwards the data so onInitialRetireHappyReport can pass it to the Initial screen state.
        dispatch(RetireHappyReportBusinessLogicState.Initial, data)
    }

    private fun onTappedProceedButton(data: Data?) {
        // Drops the data; only the TransitionRetireCaptionMatching state is dispatched.
        dispatch(RetireHappyReportBusinessLogicState.TransitionRetireCaptionMatching)
    }

    private fun onTappedShowMessageListButton(data: Data?) {
        // Drops the data; the message list transition is dispatched without it.
        dispatch(RetireHappyReportBusinessLogicState.TransitionMessageList)
    }
    /** endregion */

    /** region retire caption matching */
    private fun initialedRetireCaptionMatching(data: Data?) {
        // Forwards the data to onInitialRetireCaptionMatching for the Initial screen state.
        dispatch(RetireCaptionMatchingBusinessLogicState.Initial, data)
    }

    private fun onTappedFindPartnerButton(data: Data?) {
        // Dispatches the same TransitionSearch state as onTappedCancelButton, so both buttons lead
        // to the same search transition.
        dispatch(RetireCaptionMatchingBusinessLogicState.TransitionSearch)
    }

    private fun onTappedRegistSubPhotoButton(data: Data?) {
        // Drops the data; transitionConfigPhoto receives none from this tap.
        dispatch(RetireCaptionMatchingBusinessLogicState.TransitionConfigPhoto)
    }

    private fun onTappedRegistProfileDetailButton(data: Data?) {
        dispatch(RetireCaptionMatchingBusinessLogicState.TransitionConfigProfile)
    }

    private fun onTappedRetireCaptionMatchingProceedButton(data: Data?) {
        // Moves on to the caption privacy screen without forwarding data.
        dispatch(RetireCaptionMatchingBusinessLogicState.TransitionRetiredCaptionPrivacy)
    }

    private fun onTappedCancelButton(data: Data?) {
        // Cancel reuses TransitionSearch, the same state as the find-partner button.
        dispatch(RetireCaptionMatchingBusinessLogicState.TransitionSearch)
    }
    /** endregion */

    /** region retire caption privacy */
    private fun initialedRetireRetireCaptionPrivacy(data: Data?) {
        // Forwards the data so onInitialRetireCaptionPrivacy can pass it to the Initial screen
        // state.
        dispatch(RetireCaptionPrivacyBusinessLogicState.Initial, data)
    }

    private fun onTappedRetireCaptionPrivacyProceedButton(data: Data?) {
        // Proceeds toward the caption message confirmation screen without forwarding data.
        dispatch(RetireCaptionPrivacyBusinessLogicState.TransitionRetiredCaptionMessageConfirmation)
    }

    private fun onTappedRetireCaptionPrivacyCancelButton(data: Data?) {
        // Cancel leads to this screen's own TransitionSearch state, handled by
        // transitionFromCaptionPrivacyToSearch.
        dispatch(RetireCaptionPrivacyBusinessLogicState.TransitionSearch)
    }
    /** endregion */

    /** region retired caption message confirmation */
    private fun initialedRetireCaptionMessageConfirmation(data: Data?) {
        // Forwards the data to onInitialRetireCaptionMessageConfirmation.
        dispatch(RetireCaptionMessageConfirmationBusinessLogicState.Initial, data)
    }

    private fun onTappedRetireCaptionMessageConfirmationProceedButton(data: Data?) {
        // Dispatches TransitionRetiredOpinion without data; transitionRetiredOpinion turns it into
        // the matching screen state.
        dispatch(RetireCaptionMessageConfirmationBusinessLogicState.TransitionRetiredOpinion)
    }

    private fun onTappedRetireCaptionMessageConfirmationCancelButton(data: Data?) {
        // Cancel goes to transitionFromCaptionMessageConfirmationToSearch without data.
        dispatch(RetireCaptionMessageConfirmationBusinessLogicState.TransitionSearch)
    }
    /** endregion */

    /** region retired option */
    private fun initialedRetireOption(data: Data?) {
        // Forwards the data to onInitialRetireOption for the Initial screen state.
        dispatch(RetireOptionBusinessLogicState.Initial, data)
    }

    private fun onChangeRetireOption(data: Data?) {
        // Carries the changed option data so changeRetireOptionProceedButtonEnabled can pass it
        // with ChangeProceedButtonEnabled.
        dispatch(RetireOptionBusinessLogicState.ChangeProceedButtonEnabled, data)
    }

    private fun onTappedRetireOptionProceedButton(data: Data?) {
        // Unlike the other proceed taps, this one forwards its data, so the option screen's data
        // reaches TransitionRetireConfirmation.
        dispatch(RetireOptionBusinessLogicState.TransitionRetireConfirmation, data)
    }

    private fun onTappedRetireOptionCancelButton(data: Data?) {
        // Cancel drops the data and goes to transitionFromRetireOptionToSearch.
        dispatch(RetireOptionBusinessLogicState.TransitionSearch)
    }
    /** endregion */

    /** region retire confirmation */
    private fun initialedRetireConfirmation(data: Data?) {
        // Forwards the data to onInitialRetireConfirmation.
        dispatch(RetireConfirmationBusinessLogicState.Initial, data)
    }

    private fun onTappedShowNotificationSetting(data: Data?) {
        // Forwards the data, which transitionNotificationSettingRetireConfirmation passes on with
        // the TransitionNotificationSetting screen state.
        dispatch(RetireConfirmationBusinessLogicState.TransitionNotificationSetting, data)
    }

    private fun onTappedRetired(data: Data?) {
        // The data must be a RetireConfirmationData for either withdrawal request to be made
        // later. startRetiredProcess passes it on unchanged.
        dispatch(RetireConfirmationBusinessLogicState.StartRetiredProcess, data)
    }
    /** endregion */

    /** region retire complete */
    private fun initialedRetireComplete(data: Data?) {
        // Forwards the data, although onInitialRetireComplete reads the inquiry id from the
        // confirmation screen's stored data instead.
        dispatch(RetireCompleteBusinessLogicState.Initial, data)
    }

    private fun logout(data: Data?) {
        // Starts the logout chain; startLogoutProcess does not use the data passed here.
        dispatch(RetireCompleteBusinessLogicState.StartLogoutPrecess, data)
    }

    private fun onTappedClose(data: Data?) {
        // Forwards the close tap's data to transitionTopScreen.
        dispatch(RetireCompleteBusinessLogicState.TransitionTopScreen, data)
    }
    /** endregion */

    /** region business logic */
    //region retire reason
    private fun onInitialRetireReason(data: Data?) {
        // Like the other business-logic methods, this first moves the screen's business-logic
        // state to UserActionWaiting and then changes the screen state, passing the event's data
        // along.
        dispatch(RetireReasonBusinessLogicState.UserActionWaiting)
        changeScreenState(RetireReasonScreenState.Initial, data)
    }

    private fun changeRetireReasonProceedButtonEnabled(data: Data?) {
        dispatch(RetireReasonBusinessLogicState.UserActionWaiting)
        // The data here is whatever changeRetireReason received, so the screen sees the changed
        // reason together with the button-enabled state.
        changeScreenState(RetireReasonScreenState.ChangeProceedProcedureButtonEnabled, data)
    }

    internal fun onBackScreen(data: Data?) {
        dispatch(RetireReasonBusinessLogicState.UserActionWaiting)
        // Back is a TransitionState rather than a RetireReasonScreenState, and it is sent with no
        // data.
        changeScreenState(RetireReasonTransitionState.Back)
    }

    internal fun transitionRetireHappyReport(data: Data?) {
        dispatch(RetireReasonBusinessLogicState.UserActionWaiting)
        // Reached only from onTappedProceedProcedureButton, which dispatches without data.
        changeScreenState(RetireReasonScreenState.TransitionRetireHappyReport, data)
    }

    internal fun transitionPurchaseStatus(data: Data?) {
        dispatch(RetireReasonBusinessLogicState.UserActionWaiting)
        // Reached only from onTappedShowPurchaseStatus, which also dispatches without data.
        changeScreenState(RetireReasonScreenState.TransitionPurchaseStatus, data)
    }
    //endregion

    //region retire happy report
    internal fun onInitialRetireHappyReport(data: Data?) {
        dispatch(RetireHappyReportBusinessLogicState.UserActionWaiting)
        // Passes on the data forwarded by initialedRetireHappyReport.
        changeScreenState(RetireHappyReportScreenState.Initial, data)
    }

    internal fun transitionRetireCaptionMatching(data: Data?) {
        dispatch(RetireHappyReportBusinessLogicState.UserActionWaiting)
        // Switches the happy report screen to its caption matching transition; the action handler
        // passed no data.
        changeScreenState(RetireHappyReportScreenState.TransitionRetireCaptionMatching, data)
    }

    internal fun transitionMessageList(data: Data?) {
        dispatch(RetireHappyReportBusinessLogicState.UserActionWaiting)
        // Switches to the message list transition; the action handler passed no data.
        changeScreenState(RetireHappyReportScreenState.TransitionMessageList, data)
    }
    //endregion

    //region retire caption matching
    internal fun onInitialRetireCaptionMatching(data: Data?) {
        dispatch(RetireCaptionMatchingBusinessLogicState.UserActionWaiting)
        // Passes on the data forwarded by initialedRetireCaptionMatching.
        changeScreenState(RetireCaptionMatchingScreenState.Initial, data)
    }

    private fun transitionSearch(data: Data?) {
        dispatch(RetireCaptionMatchingBusinessLogicState.UserActionWaiting)
        // Reached from both the FindPartner and Cancel taps, and neither of them passes data to
        // this state.
        changeScreenState(RetireCaptionMatchingScreenState.TransitionSearch, data)
    }

    private fun transitionConfigPhoto(data: Data?) {
        dispatch(RetireCaptionMatchingBusinessLogicState.UserActionWaiting)
        // Reached from the sub-photo button with no data forwarded.
        changeScreenState(RetireCaptionMatchingScreenState.TransitionConfigPhoto, data)
    }

    private fun transitionConfigProfile(data: Data?) {
        dispatch(RetireCaptionMatchingBusinessLogicState.UserActionWaiting)
        // Reached from the profile-detail button with no data forwarded.
        changeScreenState(RetireCaptionMatchingScreenState.TransitionConfigProfile, data)
    }

    private fun transitionRetiredCaptionPrivacy(data: Data?) {
        dispatch(RetireCaptionMatchingBusinessLogicState.UserActionWaiting)
        // The caption matching screen's proceed path; it leads on to the caption privacy step.
        changeScreenState(RetireCaptionMatchingScreenState.TransitionRetiredCaptionPrivacy, data)
    }
    //endregion

    //region retire caption privacy
    private fun onInitialRetireCaptionPrivacy(data: Data?) {
        dispatch(RetireCaptionPrivacyBusinessLogicState.UserActionWaiting)
        // Passes on the data forwarded by initialedRetireRetireCaptionPrivacy.
        changeScreenState(RetireCaptionPrivacyScreenState.Initial, data)
    }

    private fun transitionRetiredCaptionMessageConfirmation(data: Data?) {
        dispatch(RetireCaptionPrivacyBusinessLogicState.UserActionWaiting)
        // Sends the caption privacy screen toward message confirmation; the proceed handler passed
        // no data.
        changeScreenState(
            RetireCaptionPrivacyScreenState.TransitionRetiredCaptionMessageConfirmation,
            data
        )
    }

    private fun transitionFromCaptionPrivacyToSearch(data: Data?) {
        dispatch(RetireCaptionPrivacyBusinessLogicState.UserActionWaiting)
        // The caption privacy screen's own search transition, reached only from its cancel button.
        changeScreenState(RetireCaptionPrivacyScreenState.TransitionSearch, data)
    }
    //endregion

    //region retire caption message confirmation
    private fun onInitialRetireCaptionMessageConfirmation(data: Data?) {
        dispatch(RetireCaptionMessageConfirmationBusinessLogicState.UserActionWaiting)
        // Passes on the data forwarded by initialedRetireCaptionMessageConfirmation.
        changeScreenState(RetireCaptionMessageConfirmationScreenState.Initial, data)
    }

    private fun transitionRetiredOpinion(data: Data?) {
        dispatch(RetireCaptionMessageConfirmationBusinessLogicState.UserActionWaiting)
        // Reached only from this screen's proceed button.
        changeScreenState(RetireCaptionMessageConfirmationScreenState.TransitionRetiredOpinion, data)
    }

    private fun transitionFromCaptionMessageConfirmationToSearch(data: Data?) {
        dispatch(RetireCaptionMessageConfirmationBusinessLogicState.UserActionWaiting)
        // The message confirmation screen's own search transition, reached only from its cancel
        // button.
        changeScreenState(RetireCaptionMessageConfirmationScreenState.TransitionSearch, data)
    }
    //endregion

    //region retire option
    private fun onInitialRetireOption(data: Data?) {
        dispatch(RetireOptionBusinessLogicState.UserActionWaiting)
        // Passes on the data forwarded by initialedRetireOption.
        changeScreenState(RetireOptionScreenState.Initial, data)
    }

    private fun changeRetireOptionProceedButtonEnabled(data: Data?) {
        dispatch(RetireOptionBusinessLogicState.UserActionWaiting)
        // Uses the option data from onChangeRetireOption, so the screen can decide the proceed
        // button's state from the chosen option.
        changeScreenState(RetireOptionScreenState.ChangeProceedButtonEnabled, data)
    }

    private fun transitionRetireConfirmation(data: Data?) {
        dispatch(RetireOptionBusinessLogicState.UserActionWaiting)
        // Receives the option data forwarded by onTappedRetireOptionProceedButton and hands it to
        // the TransitionRetireConfirmation screen state.
        changeScreenState(RetireOptionScreenState.TransitionRetireConfirmation, data)
    }

    private fun transitionFromRetireOptionToSearch(data: Data?) {
        dispatch(RetireOptionBusinessLogicState.UserActionWaiting)
        // The option screen's search transition, reached only from its cancel button, which
        // forwards no data.
        changeScreenState(RetireOptionScreenState.TransitionSearch, data)
    }
    //endregion

    //region retire confirmation
    private fun onInitialRetireConfirmation(data: Data?) {
        dispatch(RetireConfirmationBusinessLogicState.UserActionWaiting)
        // Passes on the data forwarded by initialedRetireConfirmation.
        changeScreenState(RetireConfirmationScreenState.Initial, data)
    }

    private fun transitionNotificationSettingRetireConfirmation(data: Data?) {
        dispatch(RetireConfirmationBusinessLogicState.UserActionWaiting)
        // Carries the data from onTappedShowNotificationSetting to the notification setting
        // transition.
        changeScreenState(RetireConfirmationScreenState.TransitionNotificationSetting, data)
    }

    /**
     * Sets UserActionWaiting once, before branching; the request methods below do not set it
     * again. For example, isEnable true leads to RequestRetiredReception and secessionProvider,
     * and false leads to RequestRetiredProcess and retiredProvider. Either way, the same data goes
     * to the request.
     */
    private fun startRetiredProcess(data: Data?) {
        dispatch(RetireConfirmationBusinessLogicState.UserActionWaiting)
        if (GlobalState.IdentityVerification.isEnable) {
            dispatch(RetireConfirmationBusinessLogicState.RequestRetiredReception, data)
        } else {
            dispatch(RetireConfirmationBusinessLogicState.RequestRetiredProcess, data)
        }
    }

    /**
     * Any data that is not RetireConfirmationData, including null, skips the request. Nothing
     * further is dispatched in that case, so the confirmation screen gets neither a completion nor
     * an error state.
     */
    private fun requestRetiredReception(data: Data?) {
        if (data is RetireConfirmationData) {
            // The result's either takes two lambdas: the first receives the failure value, which
            // is stored as apiError, and the second handles success.
            secessionProvider.request(data.convertSecessionRequestParam()) {
                it.either(
                    {
                        // On failure, a new RetireConfirmationData carries only the original
                        // inquiryId and the returned error. Other fields of the request data are
                        // not copied into it.
                        dispatch(
                            RetireConfirmationBusinessLogicState.FailedRetiredReception,
                            RetireConfirmationData(inquiryId = data.inquiryId, apiError = it)
                        )
                    },
                    {
                        // On success, the original request data goes on unchanged to
                        // SuccessRetiredReception.
                        dispatch(
                            RetireConfirmationBusinessLogicState.SuccessRetiredReception,
                            data
                        )
                    }
                )
            }
        }
    }

    internal fun successRetiredReception(data: Data?) {
        // Reception success and process success both end in TransitionRetireComplete with the data
        // they were given.
        dispatch(RetireConfirmationBusinessLogicState.TransitionRetireComplete, data)
    }

    internal fun failedRetiredReception(data: Data?) {
        // Reception failure and process failure both end in ShowRetiredErrorDialog.
        dispatch(RetireConfirmationBusinessLogicState.ShowRetiredErrorDialog, data)
    }

    internal fun requestRetiredProcess(data: Data?) {
        if (data is RetireConfirmationData) {
            // Has the same shape as requestRetiredReception, but uses retiredProvider and
            // convertRetiredRequestParam. Data that is not RetireConfirmationData likewise
            // dispatches nothing.
            retiredProvider.request(data.convertRetiredRequestParam()) {
                it.either({
                    // The failure value is not used here; the original request data goes unchanged
                    // to FailedRetiredProcess and then to the error dialog.
                    dispatch(RetireConfirmationBusinessLogicState.FailedRetiredProcess, data)
                }, {
                    dispatch(RetireConfirmationBusinessLogicState.SuccessRetiredProcess, data)
                })
            }
        }
    }

    internal fun successRetiredProcess(data: Data?) {
        // Leads to the same completion transition as successRetiredReception.
        dispatch(RetireConfirmationBusinessLogicState.TransitionRetireComplete, data)
    }

    internal fun failedRetiredProcess(data: Data?) {
        // Leads to the same error dialog state as failedRetiredReception.
        dispatch(RetireConfirmationBusinessLogicState.ShowRetiredErrorDialog, data)
    }

    internal fun transitionRetireComplete(data: Data?){
        dispatch(RetireConfirmationBusinessLogicState.UserActionWaiting)
        // Resets to UserActionWaiting before moving to the completion screen with the request
        // data.
        changeScreenState(RetireConfirmationScreenState.TransitionRetireComplete,data)
    }

    internal fun showRetiredErrorDialog(data: Data?) {
        dispatch(RetireConfirmationBusinessLogicState.UserActionWaiting)
        // The data shown with ShowErrorDialog carries apiError only when it came from the
        // reception path.
        changeScreenState(RetireConfirmationScreenState.ShowErrorDialog,data)
    }
    //endregion

    //region retire complete
    internal fun onInitialRetireComplete(data: Data?) {
        // Ignores its data argument and reads the inquiry id from the confirmation screen's stored
        // data through getConfirmationData.
        dispatch(RetireCompleteBusinessLogicState.UserActionWaiting)
        // For example, a stored inquiryId that converts to 42 gives InitialWithInquiryId with
        // RetireCompleteData(inquiryId = 42L). Missing stored data or a null inquiryId gives
        // Initial with inquiryId = null.
        val inquiryId = getConfirmationData()?.inquiryId?.toLong()
        if (inquiryId != null){
            changeScreenState(RetireCompleteScreenState.InitialWithInquiryId, RetireCompleteData(inquiryId = inquiryId))
        } else {
            changeScreenState(RetireCompleteScreenState.Initial, RetireCompleteData(inquiryId = null))
        }
    }

    internal fun startLogoutProcess(data: Data?) {
        // Shows the progress dialog without first dispatching UserActionWaiting; the success and
        // failure methods set it once LoginManager answers.
        changeScreenState(RetireCompleteScreenState.ShowProgressDialog)
        // The success callback dispatches SuccessLogoutProcess without data. The error callback
        // wraps the ApiError in RetireCompleteData for failureLogoutProcess.
        LoginManager.getInstance().logout(object : LoginManager.ResponseListener {
            override fun onResponse(provider: LoginManager) {
                dispatch(RetireCompleteBusinessLogicState.SuccessLogoutProcess)
            }

            override fun onErrorResponse(error: ApiError) {
                dispatch(RetireCompleteBusinessLogicState.FailureLogoutProcess, RetireCompleteData(apiError = error))
            }
        })
    }

    internal fun successLogoutProcess(data: Data?) {
        // Local sign-out and clearing run only after LoginManager reports a successful logout. The
        // phone-auth session, the five search managers, GlobalState, and the stored takeover code
        // and its expiry date are all reset before the progress dialog is dismissed.
        FirebasePhoneAuthUtil.signOut()
        SearchSortLoginManager.clear()
        SearchNewMemberManager.clear()
        SearchRecommendManager.clear()
        SearchChanceTimeManager.clear()
        SearchSortInterestsManager.clear()
        GlobalState.clear()
        PrefUtils.putTakeoverCode(getApplication(), null)
        PrefUtils.putTakeoverCodeExpireDate(getApplication(), null)
        // Returns to UserActionWaiting only after all local state is cleared, then dismisses the
        // progress dialog.
        dispatch(RetireCompleteBusinessLogicState.UserActionWaiting)
        changeScreenState(RetireCompleteScreenState.DismissProgressDialog)
    }

    internal fun failureLogoutProcess(data: Data?) {
        // On failure nothing local is cleared. The progress dialog is dismissed before the error
        // dialog is shown.
        dispatch(RetireCompleteBusinessLogicState.UserActionWaiting)
        changeScreenState(RetireCompleteScreenState.DismissProgressDialog)
        // The data here is the RetireCompleteData(apiError = error) built in startLogoutProcess's
        // error callback.
        changeScreenState(RetireCompleteScreenState.ShowErrorDialog, data)
    }

    internal fun transitionTopScreen(data: Data?) {
        // Changes to the top-screen transition directly, without dispatching UserActionWaiting,
        // and passes on the close tap's data.
        changeScreenState(RetireCompleteScreenState.TransitionTopScreen, data)
    }
    //endregion
    /** endregion */
}
