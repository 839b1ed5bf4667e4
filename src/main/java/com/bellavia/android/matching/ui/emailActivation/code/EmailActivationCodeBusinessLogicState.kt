/*
 * Lists the steps the view model's business logic can be in. They cover code entry and the
 * completion API, resend, state refresh, Apple and LINE login, and SNS email activation. The id of
 * every constant is the enum class's simple name, so ids do not tell constants apart.
 * isBusinessLogic is false only for NONE and USER_ACTION_WAITING and true for every other
 * constant.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

/**
 * [ビジネスロジック状態]を定義します。
 */
enum class EmailActivationCodeBusinessLogicState : BusinessLogicState {
    /**
     *　何も行っていない状態を表します。
     */
    NONE,

    /**
     * ユーザの操作待ち
     */
    USER_ACTION_WAITING,

    /**
     * 初期化を表します。
     */
    INITIALIZATION,

    /**
     * 入力されたデータを [EmailActivationCodeData]に反映する状態を表します。
     */
    REFLECT_INPUT_DATA,

    /**
     * 認証コードの形式をチェックする状態を表します。
     */
    CHECK_VERIFICATION_CODE,

    /**
     * 認証完了APIを叩く状態を表します。
     */
    REQUEST_CODE_COMPLETE,

    /**
     * 認証完了API成功を表します。
     */
    SUCCESS_CODE_COMPLETE,

    /**
     * 認証完了API失敗を表します。
     */
    FAILURE_CODE_COMPLETE,

    /**
     * バックス画面に戻す状態を表します。
     */
    BACK_SCREEN,

    /**
     * オプションを表示するまたは非表示する状態を表します。
     */
    SHOW_OR_HIDE_OPTION,

    /**
     * Apple認証の状態を表します。
     */
    REQUEST_APPLE_AUTH,

    /**
     * These LINE steps cover requesting login, getting a nonce, validating and fetching the email,
     * and the cancel, login failure, API failure and complete outcomes.
     */
    REQUEST_LINE_AUTH,
    GET_LINE_NONCE,
    VALIDATE_LINE_AUTH_AND_GET_MAIL,
    CANCEL_LINE_AUTH,
    FAILURE_LINE_AUTH,
    FAILURE_LINE_AUTH_API,
    COMPLETE_LINE_AUTH,

    /**
     * 再送ボタンを押された時の状態を表します。
     */
    REQUEST_RESEND_ACTIVATION_EMAIL,

    /**
     * 再送APIが成功された状態を表します。
     */
    REQUEST_ACTIVATION_EMAIL_SUCCESS,

    /**
     * 再送APIが失敗された状態を表します。
     */
    REQUEST_ACTIVATION_EMAIL_FAILED,

    /**
     * リフレッシュAPIを再び叩く状態を表します。
     */
    REFRESH_ACTIVATION_STATE,

    /**
     * リフレッシュAPIが成功された状態を表します。
     */
    REFRESH_ACTIVATION_STATE_COMPLETE,

    /**
     * SNSのメールアドレスで認証する時の状態を表します。
     */
    REQUEST_ACTIVE_SNS_EMAIL,

    /**
     * SNSメール認証APIが成功した時の状態を表します。
     */
    REQUEST_ACTIVE_SNS_EMAIL_SUCCESS,

    /**
     * SNSメール認証APIが失敗した時の状態を表します。
     */
    REQUEST_ACTIVE_SNS_EMAIL_FAILED;

    /**
     * @see [BusinessLogicState.getId]
     */
    override val id: String
        get() = this::class.java.simpleName

    /**
     * @see [BusinessLogicState.isBusinessLogic]
     */
    override val isBusinessLogic: Boolean get() =
        listOf(
            EmailActivationCodeBusinessLogicState.NONE,
            EmailActivationCodeBusinessLogicState.USER_ACTION_WAITING
        ).none { it == this }
}
