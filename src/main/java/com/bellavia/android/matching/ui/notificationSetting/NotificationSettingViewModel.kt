/*
 * Backs the notification settings screen. It loads the user's push and mail settings from
 * NoticeProvider, turns them into checkbox flags and spinner positions for the view, and turns the
 * edited values back into an update request. UI actions arrive through actionLogicMap, which only
 * dispatches business-logic states. businessLogicMap runs the matching handler, and each chain
 * ends by dispatching UserActionWaiting. All handlers share one NotificationSettingProperty
 * LiveData, which is read by notificationSettingProperty and replaced through changeScreenState.
 */
package com.bellavia.android.matching.ui.notificationSetting

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.provider.NotificationRecentProvider
import com.bellavia.spmodel.providerif.notice.NoticeProvider
import com.omiai_jp.R

/**
 * noticeProvider is used both to fetch the current settings (indexPush) and to save edits
 * (updatePush).
 */
class NotificationSettingViewModel(
    application: Application,
    private val noticeProvider: NoticeProvider
) : BaseViewModel(application) {

    private val transitionStateList: List<TransitionState>
    override val propertyMap: Map<String, MutableLiveData<out Property>>
    override val actionEventTagMap: Map<Action, List<String>>
    override val actionAdvertisementTagMap: Map<Action, List<String>>
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>>
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>>
    override val actionLogicMap: Map<Action, (Data?) -> Unit>
    override val businessLogicMap: Map<BusinessLogicState, (Data?) -> Unit>
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState>

    /**
     * The property map has one LiveData, keyed by the id of the first screen state. It starts in
     * ScreenState.None with an empty NotificationSettingData, so reads before the first fetch see
     * default values rather than null.
     */
    init {
        // state
        transitionStateList = NotificationSettingTransitionState.values().asList()

        // property
        propertyMap = mapOf(
            NotificationSettingScreenState.values().first().id to
                    MutableLiveData(
                        NotificationSettingProperty(
                            fragmentScreenState = NotificationSettingScreenState.None,
                            data = NotificationSettingData()
                        )
                    )
        )

        // event tag
        actionEventTagMap = mapOf()
        // All four tag maps are empty, so no event or advertisement tag is tied to any action or
        // screen state of this screen.
        actionAdvertisementTagMap = mapOf()
        screenStateEventTagMap = mapOf()
        screenStateAdvertisementTagMap = mapOf()

        // logic
        actionLogicMap = mapOf(
            NotificationSettingAction.Initial to ::onInitial,
            NotificationSettingAction.OnTappedBack to ::onBackScreen,
            NotificationSettingAction.OnTappedInterestPushCheckBox to ::onTappedItem,
            NotificationSettingAction.OnTappedInterestMailCheckBox to ::onTappedItem,
            NotificationSettingAction.OnTappedInterestReceivedFrequent to ::onTappedItem,
            NotificationSettingAction.OnTappedMatchingPushCheckBox to ::onTappedItem,
            NotificationSettingAction.OnTappedMatchingMailCheckBox to ::onTappedItem,
            NotificationSettingAction.OnTappedMailReceivedPushCheckBox to ::onTappedItem,
            NotificationSettingAction.OnTappedMailReceivedMailCheckBox to ::onTappedItem,
            NotificationSettingAction.OnTappedOtherCheckPushBox to ::onTappedItem,
            NotificationSettingAction.OnTappedOtherCheckMailBox to ::onTappedItem,
            NotificationSettingAction.OnTappedStopNotificationStartTime to ::onTappedItem,
            NotificationSettingAction.OnTappedStopNotificationEndTime to ::onTappedItem,
            NotificationSettingAction.OnTappedUpdateButton to ::onTappedUpdateButton
        )
        // UserActionWaiting and None have no entry here. Dispatching them, which every chain does
        // last, runs no handler from this class.
        businessLogicMap = mapOf(
            NotificationSettingBusinessLogicState.BackScreen to ::backScreen,
            NotificationSettingBusinessLogicState.RequestNoticeIndexPush to ::requestNoticeIndexPush,
            NotificationSettingBusinessLogicState.SuccessRequestNoticeIndexPush to ::successRequestNoticeIndexPush,
            NotificationSettingBusinessLogicState.FailureRequestNoticeIndexPush to ::failureRequestNoticeIndexPush,
            NotificationSettingBusinessLogicState.Update to ::update,
            NotificationSettingBusinessLogicState.RequestNoticeUpdatePush to ::requestNoticeUpdatePush,
            NotificationSettingBusinessLogicState.SuccessRequestNoticeUpdatePush to ::successRequestNoticeUpdatePush,
            NotificationSettingBusinessLogicState.FailureRequestNoticeUpdatePush to ::failureRequestNoticeUpdatePush,
            NotificationSettingBusinessLogicState.RequestNotificationRecent to ::requestNotificationRecent
        )
        // There is a single business-logic slot, keyed by the id of the first business-logic state
        // and starting at None.
        businessLogicStateMap = mutableMapOf(
            NotificationSettingBusinessLogicState.values().first().id to NotificationSettingBusinessLogicState.None
        )
    }

    /**
     * Reads the current value of the one LiveData in propertyMap. The cast is unchecked and relies
     * on init having put a NotificationSettingProperty there.
     */
    @Suppress("UNCHECKED_CAST")
    internal val notificationSettingProperty: NotificationSettingProperty? get() =
        (propertyMap[NotificationSettingScreenState.values().first().id] as MutableLiveData<NotificationSettingProperty>).value

    /**
     * region Action
     */

    private fun onInitial(data: Data?) {
        // Opening the screen starts the fetch chain. The result arrives later through the
        // indexPush callback.
        dispatch(NotificationSettingBusinessLogicState.RequestNoticeIndexPush)
    }


    private fun onBackScreen(data: Data?) {
        dispatch(NotificationSettingBusinessLogicState.BackScreen)
    }

    /**
     * Every checkbox, the receive-frequency spinner and both stop-time spinners share this
     * handler. The data sent with the tap is passed unchanged to Update, so it must hold the whole
     * new settings state, not just the tapped field.
     */
    private fun onTappedItem(data: Data?) {
        dispatch(NotificationSettingBusinessLogicState.Update, data)
    }

    /**
     * The tap's data is ignored. The request is built from the property's stored data, which
     * earlier Update calls keep current.
     */
    private fun onTappedUpdateButton(data: Data?) {
        dispatch(NotificationSettingBusinessLogicState.RequestNoticeUpdatePush)
    }

    /**
     * region BusinessLogic
     */

    private fun backScreen(data: Data?) {
        // Going back only emits the transition that closes the screen; unsaved edits are not sent.
        changeScreenState(NotificationSettingTransitionState.DestroyScreen)
    }

    private fun requestNoticeIndexPush(data: Data?) {
        // The callback's either takes the error branch first and the entity branch second.
        noticeProvider.indexPush {
            it.either(
                { error ->
                    val notificationData = notificationSettingProperty?.data
                    // On failure the stored entity is cleared and the error kept, so the error
                    // dialog can read apiError.
                    dispatch(
                        NotificationSettingBusinessLogicState.FailureRequestNoticeIndexPush,
                        notificationData?.copy(
                            apiError = error,
                            indexPushEntity = null
                        )
                    )
                },
                { entityEntity ->
                    val notificationData = notificationSettingProperty?.data
                    // On success the error is cleared and the raw entity is attached. The success
                    // handler then turns it into view fields.
                    dispatch(
                        NotificationSettingBusinessLogicState.SuccessRequestNoticeIndexPush,
                        notificationData?.copy(
                            apiError = null,
                            indexPushEntity = entityEntity
                        )
                    )
                }
            )
        }
    }

    private fun successRequestNoticeIndexPush(data: Data?) {
        // Expects the data built in the indexPush callback; anything that is not a
        // NotificationSettingData fails this cast.
        val notificationSettingData = data as NotificationSettingData
        val indexPushEntity = notificationSettingData.indexPushEntity
        // With no entity the screen state is left as is and the logic only goes back to waiting.
        if (indexPushEntity == null) {
            dispatch(NotificationSettingBusinessLogicState.UserActionWaiting)
            return
        }

        // Only REAL_TIME keeps its own spinner position. Every other alertIntervalCode is shown as
        // ONCE_A_DAY, and requestNoticeUpdatePush reverses this the same way.
        val alertIntervalPosition =
            if (indexPushEntity.alertIntervalCode == NoticeProvider.AlertIntervalType.REAL_TIME.value) {
                NoticeProvider.AlertIntervalType.REAL_TIME.spinnerPosition
            } else {
                NoticeProvider.AlertIntervalType.ONCE_A_DAY.spinnerPosition
            }

        // Only the first element of each refuse-time value is used as the hour. A null value maps
        // to position 0 through getPushRefuseTimePosition.
        val pushRefuseTimeStartPosition = getPushRefuseTimePosition(
            indexPushEntity.pushRefuseTimeStart?.first()
        )
        val pushRefuseTimeEndPosition = getPushRefuseTimePosition(
            indexPushEntity.pushRefuseTimeEnd?.first()
        )

        // Each category holds per-channel codes looked up by the PUSH or MAIL key. A missing key
        // gives null, so that box shows unchecked.
        val mNotificationSettingData = notificationSettingData.copy(
            alertIntervalPosition = alertIntervalPosition,
            interestTypePush = isCheckedPushCheckBox(indexPushEntity.interestType.get(NoticeProvider.NoticeType.PUSH.value)),
            interestTypeMail = isCheckedMailCheckBox(indexPushEntity.interestType.get(NoticeProvider.NoticeType.MAIL.value)),
            matchingTypePush = isCheckedPushCheckBox(indexPushEntity.matchingType.get(NoticeProvider.NoticeType.PUSH.value)),
            matchingTypeMail = isCheckedMailCheckBox(indexPushEntity.matchingType.get(NoticeProvider.NoticeType.MAIL.value)),
            messageTypePush = isCheckedPushCheckBox(indexPushEntity.messageType.get(NoticeProvider.NoticeType.PUSH.value)),
            messageTypeMail = isCheckedMailCheckBox(indexPushEntity.messageType.get(NoticeProvider.NoticeType.MAIL.value)),
            otherTypePush = isCheckedPushCheckBox(indexPushEntity.otherType.get(NoticeProvider.NoticeType.PUSH.value)),
            otherTypeMail = isCheckedMailCheckBox(indexPushEntity.otherType.get(NoticeProvider.NoticeType.MAIL.value)),
            pushRefuseTimeStartPosition = pushRefuseTimeStartPosition,
            pushRefuseTimeEndPosition = pushRefuseTimeEndPosition
        )

        // Publishes the mapped data with Initialized so the view can fill every control at once.
        changeScreenState(
            NotificationSettingScreenState.Initialized,
            mNotificationSettingData
        )
        dispatch(NotificationSettingBusinessLogicState.UserActionWaiting)
    }

    private fun failureRequestNoticeIndexPush(data: Data?) {
        // The data already holds apiError from the failure callback, for the dialog to show.
        changeScreenState(
            NotificationSettingScreenState.DisplayErrorDialog,
            data
        )
        dispatch(NotificationSettingBusinessLogicState.UserActionWaiting)
    }

    private fun update(data: Data?) {
        // The tap's data replaces the stored data as a whole, which is why onTappedItem must send
        // the full state.
        changeScreenState(
            NotificationSettingScreenState.Updated,
            data
        )
        dispatch(NotificationSettingBusinessLogicState.UserActionWaiting)
    }

    private fun requestNoticeUpdatePush(data: Data?) {
        // Without stored data nothing is sent and the logic returns to waiting, so the indicator
        // is never shown.
        val notificationData = notificationSettingProperty?.data ?: run {
            dispatch(NotificationSettingBusinessLogicState.UserActionWaiting)
            return
        }

        // The indicator stays up until one of the updatePush result handlers hides it.
        changeScreenState(NotificationSettingScreenState.DisplayIndicator)

        // This reverses the mapping in successRequestNoticeIndexPush: the REAL_TIME spinner
        // position sends REAL_TIME, and any other position sends ONCE_A_DAY.
        val alertInterval =
            if (notificationData.alertIntervalPosition == NoticeProvider.AlertIntervalType.REAL_TIME.spinnerPosition) {
                NoticeProvider.AlertIntervalType.REAL_TIME.value
            } else {
                NoticeProvider.AlertIntervalType.ONCE_A_DAY.value
            }
        // This is the same array that getPushRefuseTimePosition searches, so a stored position
        // points back at the entry it was found from.
        val array: Array<String> = getApplication<Application>().resources.getStringArray(R.array.PushRefuseTime)
        val pushRefuseStartTime =  array[notificationData.pushRefuseTimeStartPosition]
        val pushRefuseEndTime =  array[notificationData.pushRefuseTimeEndPosition]
        // A checked box sends the channel's CHECKED code and an unchecked one sends null. These
        // are the same codes the isChecked helpers test for when loading.
        val mInterestTypePush =
                if (notificationData.interestTypePush) NoticeProvider.CheckType.PUSH_CHECKED.value else null
        val mInterestTypeMail =
                if (notificationData.interestTypeMail) NoticeProvider.CheckType.MAIL_CHECKED.value else null
        val mMatchingTypePush =
                if (notificationData.matchingTypePush) NoticeProvider.CheckType.PUSH_CHECKED.value else null
        val mMatchingTypeMail =
                if (notificationData.matchingTypeMail) NoticeProvider.CheckType.MAIL_CHECKED.value else null
        val mMessageTypePush =
                if (notificationData.messageTypePush) NoticeProvider.CheckType.PUSH_CHECKED.value else null
        val mMessageTypeMail =
                if (notificationData.messageTypeMail) NoticeProvider.CheckType.MAIL_CHECKED.value else null
        val mOtherTypePush =
                if (notificationData.otherTypePush) NoticeProvider.CheckType.PUSH_CHECKED.value else null
        val mOtherTypeMail =
                if (notificationData.otherTypeMail) NoticeProvider.CheckType.MAIL_CHECKED.value else null
        // The hour is taken by stripping ":00" from the entry, e.g. "07:00" becomes "07", which
        // parses to 7. Position 0 sends null, which matches loading, where a null hour maps to
        // position 0.
        val mPushRefuseTimeStart : Int? =
                if (notificationData.pushRefuseTimeStartPosition > 0 ) pushRefuseStartTime.replace(":00","").toInt() else null
        val mPushRefuseTimeEnd : Int? =
                if (notificationData.pushRefuseTimeEndPosition > 0 ) pushRefuseEndTime.replace(":00","").toInt() else null

        val parameterUpdate = NoticeProvider.UpdatePushRequestParameter(
            alertInterval,
            mInterestTypePush,
            mInterestTypeMail,
            mMatchingTypePush,
            mMatchingTypeMail,
            mMessageTypePush,
            mMessageTypeMail,
            null,
            null,
            mOtherTypePush,
            mOtherTypeMail,
            mPushRefuseTimeStart,
            mPushRefuseTimeEnd
            )

        noticeProvider.updatePush(parameterUpdate){
            // Both branches copy notificationData as read before the request, not the property's
            // data at the time the response arrives.
            it.either(
                    { error ->
                        dispatch(
                                NotificationSettingBusinessLogicState.FailureRequestNoticeUpdatePush,
                                notificationData.copy(
                                        apiError = error
                                )
                        )
                    },
                    { entity ->
                        dispatch(
                                NotificationSettingBusinessLogicState.SuccessRequestNoticeUpdatePush,
                                notificationData.copy(
                                        apiError = null
                                )
                        )
                    }
            )
        }
    }

    private fun successRequestNoticeUpdatePush(data: Data?) {
        changeScreenState(NotificationSettingScreenState.HideIndicator)
        // A successful save goes on to refresh recent notifications, which also shows the success
        // dialog.
        dispatch(NotificationSettingBusinessLogicState.RequestNotificationRecent)
    }

    private fun failureRequestNoticeUpdatePush(data: Data?) {
        changeScreenState(NotificationSettingScreenState.HideIndicator)
        // The indicator is hidden before the error dialog appears. The data carries apiError from
        // the updatePush callback.
        changeScreenState(NotificationSettingScreenState.DisplayErrorDialog, data)
        dispatch(NotificationSettingBusinessLogicState.UserActionWaiting)
    }

    private fun requestNotificationRecent(data: Data?) {
        // The dialog is shown as soon as request() returns; nothing here waits for or checks its
        // result.
        NotificationRecentProvider.getInstance().request()
        changeScreenState(NotificationSettingScreenState.DisplayUpdateSuccessDialog)
        dispatch(NotificationSettingBusinessLogicState.UserActionWaiting)
    }

    /**
     * region Helper
     */

    private fun isCheckedPushCheckBox(noticePushCheckBox: Int?): Boolean {
        // This is true only when the code equals PUSH_CHECKED; null or any other code means
        // unchecked.
        return (noticePushCheckBox != null) && (noticePushCheckBox == NoticeProvider.CheckType.PUSH_CHECKED.value)
    }

    private fun isCheckedMailCheckBox(noticePushCheckBox: Int?): Boolean {
        // This is true only when the code equals MAIL_CHECKED. Mail and push are checked against
        // different codes.
        return (noticePushCheckBox != null) && (noticePushCheckBox == NoticeProvider.CheckType.MAIL_CHECKED.value)
    }

    // Finds the index of the "HH:00" entry for the given hour; a missing hour maps to the first entry.
    private fun getPushRefuseTimePosition(valueTime: Int?): Int {
        val array: Array<String> =
            getApplication<Application>().resources.getStringArray(R.array.PushRefuseTime)
        // The first element always occurs first at index 0, so a missing hour gives position 0.
        val tmpTime = valueTime ?: run { return array.indexOf(array.first()) }
        // Hours below 10 are padded to match the entries, e.g. 7 is searched as "07:00" and 13 as
        // "13:00".
        return if (tmpTime < 10) {
            array.indexOf("0${tmpTime}:00")
        } else {
            array.indexOf("${tmpTime}:00")
        }
    }


}
