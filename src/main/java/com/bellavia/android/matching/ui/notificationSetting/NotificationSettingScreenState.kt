/*
 * Lists the states of the notification settings screen, from showing the indicator and dialogs to
 * initializing and updating. Every constant reports the same id, which is the enum's simple class
 * name.
 */
package com.bellavia.android.matching.ui.notificationSetting

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/**
 * 通知設定画面の画面状態を管理するEnum
 */
enum class NotificationSettingScreenState : FragmentScreenState {

    None,
    DisplayIndicator, // インジケータの表示
    HideIndicator, // インジケータの非表示
    DisplayErrorDialog, // エラーダイアログの表示
    Initialized, // 初期化処理
    Updated, // 更新処理
    DisplayUpdateSuccessDialog, // 更新完了ダイアログの表示
    ;

    /**
     * id
     */
    override val id: String
        get() = NotificationSettingScreenState::class.java.simpleName
}
