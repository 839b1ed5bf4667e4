/*
 * Enumerates the user operations that the activation code screen passes to its view model's
 * onAction. The Activity sends BACK_PRESSED for both the back key and the toolbar up button.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * [ユーザ操作(タップなど)状態]を定義します。
 */
enum class EmailActivationCodeAction : Action {
    /**
     * 初期化を表します。
     */
    INITIALED,

    /**
     * 入力されたことを表します。
     */
    INPUT,

    /**
     * [認証コード送信]ボタンのタップときの状態を表します。
     */
    ON_TAP_SEND,

    /**
     * コールバックを実行しバックに戻したことを表します。
     */
    BACK_PRESSED,

    /**
     * [再送する?]のタップを表します。
     */
    ON_RESEND_CODE_PRESSED,

    /**
     * オプションを選択したときの状態を表します。
     */
    ON_OPTION_PRESSED,

    /**
     * [Apple認証]のタップを表します。
     */
    ON_APPLE_PRESSED,

    /**
     * [他のメールアドレスで認証する]のタップを表します。
     */
    ON_INPUT_OTHER_MAIL_PRESSED,

    /**
     * These LINE entries cover the login tap and its validate, cancel and failure outcomes.
     */
    ON_LINE_PRESSED,
    VALIDATE_LINE_AUTH,
    CANCEL_LINE_AUTH,
    FAILED_LINE_AUTH,
}
