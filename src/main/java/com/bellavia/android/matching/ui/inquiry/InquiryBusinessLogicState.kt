/*
 * Lists the steps of the inquiry screen's business logic: setting up, fetching account info for
 * inquiries, logging out and going back, with success and failure outcomes. Every constant reports
 * the class name as its id. Only NONE and USER_ACTION_WAITING count as not being business logic.
 */
package com.bellavia.android.matching.ui.inquiry

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class InquiryBusinessLogicState : BusinessLogicState {
    /** 処理なし **/
    NONE,

    /** ユーザーアクションのイベント待ち **/
    USER_ACTION_WAITING,


    INITIALIZATION,

    /** 問合せ用アカウント情報取得リクエスト **/
    REQUEST_INQUIRY_ACCOUNT_INFO,

    /** 問合せ用アカウント情報取得リクエスト成功 **/
    SUCCESS_INQUIRY_ACCOUNT_INFO,

    /** 問合せ用アカウント情報取得リクエスト失敗 **/
    FAILURE_INQUIRY_ACCOUNT_INFO,

    /** ログアウト処理開始 **/
    START_LOGOUT_PROCESS,

    /** ログアウト成功 **/
    SUCCESS_LOGOUT_PROCESS,

    /** ログアウト失敗 **/
    FAILURE_LOGOUT_PROCESS,

    /** 遷移前の画面へ遷移 **/
    BACK_SCREEN;

    override val id: String
        get() = InquiryBusinessLogicState::class.java.simpleName

    override val isBusinessLogic: Boolean
        get() {
            return when (this) {
                NONE, USER_ACTION_WAITING -> false
                else -> true
            }
        }
}
