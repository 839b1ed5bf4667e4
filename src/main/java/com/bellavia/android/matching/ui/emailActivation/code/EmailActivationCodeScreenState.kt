/*
 * Enumerates what the fragment should show next: button enablement, the indicator, the keyboard,
 * option visibility, Apple and LINE login, and the other-mail input screen. It also covers the
 * success and error dialogs for code completion, resend and SNS email activation. The id of every
 * constant is the enum class's simple name, so ids do not distinguish constants.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/**
 * Fragment状態を定義します。
 */
enum class EmailActivationCodeScreenState : FragmentScreenState {
    /**
     * 何もしない状態を表します。
     */
    NONE,

    /**
     * 初期表示を表します。
     */
    DISPLAY_INITIAL,

    /**
     * 認証コード送信ボタンを有効にする状態を表します。
     */
    ENABLE_BUTTON,

    /**
     * 認証コード送信ボタンを無効にする状態を表します。
     */
    DISABLE_BUTTON,

    /**
     * インテータミネートを表示する状態を表します。
     */
    SHOW_INDICATOR,

    /**
     * インテータミネートを非表示する状態を表します。
     */
    HIDE_INDICATOR,

    /**
     * キーボードを表示する状態を表します。
     */
    SHOW_KEYBOARD,

    /**
     * キーボードを非表示にする状態を表します。
     */
    HIDE_KEYBOARD,

    /**
     * [検証完了ダイアログ]を表示する状態を表します。
     */
    SHOW_SUCCESS_DIALOG,

    /**
     * [既に認証されたエラーダイアログ]を表示する状態を表します。
     */
    SHOW_ERROR_ALREADY_REGIST_DIALOG,

    /**
     * [登録されなかったエラーダイアログ]を表示する状態を表します。
     */
    SHOW_ERROR_REQUIRED_REGIST_DIALOG,

    /**
     * [その他のエラーダイアログ]を表示する状態を表します。
     */
    SHOW_ERROR_DIALOG,

    /**
     * オプションを表示する状態を表します。
     */
    SHOW_OPTION,

    /**
     * オプションを非表示にする状態を表します。
     */
    HIDE_OPTION,

    /**
     * Line認証
     */
    SHOW_LINE_AUTH,

    /**
     * Apple認証のアプローチ
     */
    SHOW_APPLE_AUTH,

    /**
     * 再送成功メッセージ
     */
    SHOW_REQUEST_RESEND_ACTIVATION_EMAIL_SUCCESS_DIALOG,

    /**
     * 再送失敗エラーメッセージ
     */
    SHOW_REQUEST_RESEND_ACTIVATION_EMAIL_FAILED_DIALOG,

    /**
     * 他のメールアドレスで認証失敗メッセージ
     */
    SHOW_REQUEST_ACTIVATION_SNS_EMAIL_FAILED_DIALOG,

    /**
     * 他のメールアドレスで認証成功メッセージ
     */
    SHOW_REQUEST_ACTIVATION_SNS_EMAIL_SUCCESS,

    /**
     * 他のメールアドレス入力画面を表示する状態を表します。
     */
    SHOW_INPUT_OTHER_MAIL_SCREEN,

    /**
     * Lineエラーメッセージ
     */
    SHOW_LINE_AUTH_ERROR,
    /**
     * A LINE error state separate from SHOW_LINE_AUTH_ERROR. Its semicolon ends the constant list,
     * which Kotlin requires before the id member below.
     */
    SHOW_LINE_AUTH_API_ERROR;

    /**
     * @see [FragmentScreenState.getId]
     */
    override val id: String
        get() = this::class.java.simpleName
}
