/*
 * Lists the user events of the notification settings screen that are sent to
 * NotificationSettingViewModel as Action values, one per tap on a checkbox, time picker, update
 * button or back control, plus Initial.
 */
package com.bellavia.android.matching.ui.notificationSetting

import com.bellavia.android.matching.ui.base1_2.Action

enum class NotificationSettingAction : Action {
    OnTappedBack,
    Initial,
    OnTappedInterestPushCheckBox,
    OnTappedInterestMailCheckBox,
    OnTappedInterestReceivedFrequent,
    OnTappedMatchingPushCheckBox,
    OnTappedMatchingMailCheckBox,
    OnTappedMailReceivedPushCheckBox,
    OnTappedMailReceivedMailCheckBox,
    OnTappedOtherCheckPushBox,
    OnTappedOtherCheckMailBox,
    OnTappedStopNotificationStartTime,
    OnTappedStopNotificationEndTime,
    OnTappedUpdateButton
}
