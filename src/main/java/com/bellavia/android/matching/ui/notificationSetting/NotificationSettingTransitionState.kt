/*
 * Defines the single transition the notification settings screen can request: destroying the
 * screen.
 */
package com.bellavia.android.matching.ui.notificationSetting

import com.bellavia.android.matching.ui.base1_2.TransitionState

/**
 * 通知設定画面のTransitionStateを定義するEnum
 */
enum class NotificationSettingTransitionState : TransitionState {
    DestroyScreen, // 画面破棄
}
