package com.bellavia.android.matching.ui.notificationSetting

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.notice.IndexPushEntity

/**
 * 通知設定画面 全データ保持データクラス
 */
data class NotificationSettingData(
    val alertIntervalPosition: Int = 0,
    val interestTypePush: Boolean = false,
    val interestTypeMail: Boolean = false,
    val matchingTypePush: Boolean = false,
    val matchingTypeMail: Boolean = false,
    val messageTypePush: Boolean = false,
    val messageTypeMail: Boolean = false,
    val otherTypePush: Boolean = false,
    val otherTypeMail: Boolean = false,
    val pushRefuseTimeStartPosition: Int = 0,
    val pushRefuseTimeEndPosition: Int = 0,
    val apiError: ApiError? = null,
    val indexPushEntity : IndexPushEntity? = null
) : Data
