/*
 * Enumerates the steps of the email edit screen's logic; the fetch, validate and request steps
 * each come with success and failed states.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class EmailActivationEditBusinessLogicState : BusinessLogicState {
    NONE,                     //初期値
    USER_ACTION_WAITING,      //画面側の処理終了待ち
    INITIAL,                  //init:初期化
    GET_REGISTERED_EMAIL_ADDRESS, //E-mailアドレス取得
    GET_REGISTERED_EMAIL_ADDRESS_SUCCESS, //E-mailアドレス取得成功
    GET_REGISTERED_EMAIL_ADDRESS_FAILED, //E-mailアドレス取得失敗
    VALIDATE_EMAIL,           //E-mailアドレスバリデーションチェック
    VALIDATE_EMAIL_SUCCESS,   //E-mailアドレスバリデーションチェック 成功
    VALIDATE_EMAIL_FAILED,    //E-mailアドレスバリデーションチェック 失敗
    REQUEST_ACTIVATION_EMAIL, //E-mailによるアカウントアクティベーション要求
    REQUEST_ACTIVATION_EMAIL_SUCCESS, //E-mailによるアカウントアクティベーション要求 成功
    REQUEST_ACTIVATION_EMAIL_FAILED, //E-mailによるアカウントアクティベーション要求 失敗
    REFRESH_ACTIVATION_STATE, //アカウントアクティベーションステート更新
    REFRESH_ACTIVATION_STATE_COMPLETE, //アカウントアクティベーションステート更新完了
    BACK_SCREEN,              //戻るボタン押下
    NOTIFICATION_SETTING,     //通知設定画面へ遷移
    EMAIL_ACTIVATION_CODE     //認証コード入力画面へ遷移
    ;

    /**
     * Every constant returns the same id, the enum's simple class name, so the id names the state
     * family rather than the individual step.
     */
    override val id: String
        get() = EmailActivationEditBusinessLogicState::class.java.simpleName

    /**
     * Only NONE and USER_ACTION_WAITING are not business logic; the other fifteen constants return
     * true.
     */
    override val isBusinessLogic: Boolean
        get() = this != NONE && this != USER_ACTION_WAITING
}
