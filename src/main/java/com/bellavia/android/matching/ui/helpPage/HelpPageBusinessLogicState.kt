/*
 * States of the help screen's business logic, from initialization through the account info request
 * and logout outcomes to going back. isBusinessLogic is false only for the idle states NONE and
 * USER_ACTION_WAITING.
 */
package com.bellavia.android.matching.ui.helpPage

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

/**
 * 「ヘルプ画面」の業務ロジックの状態
 */
enum class HelpPageBusinessLogicState : BusinessLogicState {

    // なし
    NONE,

    // ユーザーのアクション待ち
    USER_ACTION_WAITING,

    // 初期化
    INITIALIZATION,

    // アカウント情報取得をリクエスト
    REQUEST_INQUIRY_ACCOUNT_INFO,

    // アカウント情報取得に成功した
    SUCCESS_INQUIRY_ACCOUNT_INFO,

    // アカウント情報取得に失敗した
    FAILURE_INQUIRY_ACCOUNT_INFO,

    // ログアウト処理開始
    START_LOGOUT_PROCESS,

    // ログアウト処理成功
    SUCCESS_LOGOUT_PROCESS,

    // ログアウト処理失敗
    FAILURE_LOGOUT_PROCESS,

    // 前の画面に戻る
    BACK_SCREEN;

    /**
     * Every constant returns the same id, the enum's simple class name.
     */
    override val id: String
        get() = HelpPageBusinessLogicState::class.java.simpleName

    /**
     * 業務ロジックがあるか
     */
    override val isBusinessLogic: Boolean
        get() = when (this) {
            NONE,
            USER_ACTION_WAITING -> false
            else -> true
        }
}
