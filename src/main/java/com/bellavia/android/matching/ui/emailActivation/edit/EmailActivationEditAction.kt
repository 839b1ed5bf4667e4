/*
 * Lists the user actions that the email edit screen sends to its view model through onAction.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import com.bellavia.android.matching.ui.base1_2.Action

enum class EmailActivationEditAction : Action {
    BACK_PRESSED,              //戻るボタンを押した
    INITIAL,                   //初期化データ取得
    ON_TAP_SEND,               //送信ボタンを押した
    ON_TAP_NOTIFICATION_SETTING_LINK, //通知設定画面への遷移
    ON_DISPLAY_EMAIL_ACTIVATION_CODE   //認証コード入力画面表示
}
