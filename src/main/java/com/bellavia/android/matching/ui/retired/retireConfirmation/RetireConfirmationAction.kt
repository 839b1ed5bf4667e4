package com.bellavia.android.matching.ui.retired.retireConfirmation

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * アクション
 * ユーザーのタップ操作などで何らかの処理が必要なときに使われる
 */
enum class RetireConfirmationAction : Action {
    // 初期状態
    Initial,

    // 戻るをタップ
    OnTappedBack,

    // 通知設定へをタップ
    OnTappedShowNotificationSetting,

    // 退会するをタップ
    OnTappedRetired
}
