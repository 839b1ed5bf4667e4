package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class SelectAuthBusinessLogicState : BusinessLogicState {
    
    /** 未処理 */
    NONE,
    
    /** ユーザーのアクション待ち */
    USER_ACTION_WAITING,
    
    /** 初期値取得 */
    INITIAL,
    
    /** 戻る処理 */
    BACK_SCREEN,
    
    /** シングルトン サービスの概要 開始 */
    START_SERVICE_SUMMARY_PROCESS,
    
    /** アプリ LINEログインでリトライする際、シングルトン サービスの概要 開始 */
    START_LINE_SERVICE_SUMMARY_PROCESS,
    
    /** シングルトン サービスの概要 成功 */
    SUCCESS_SERVICE_SUMMARY_PROCESS,
    
    /** プリ LINEログインでリトライする際、シングルトン サービスの概要 成功 */
    SUCCESS_LINE_SERVICE_SUMMARY_PROCESS,
    
    /** シングルトン サービスの概要 失敗 */
    FAILED_SERVICE_SUMMARY_PROCESS,
    
    /** アプリ LINEログインでリトライする際、シングルトン サービスの概要 失敗時 */
    FAILED_LINE_SERVICE_SUMMARY_PROCESS,
    
    /** サーバーから写真審査情報を取得処理 開始 */
    START_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW,
    
    /** サーバーから写真審査情報を取得処理 成功 */
    SUCCESS_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW,
    
    /** サーバーから写真審査情報を取得処理 失敗 */
    FAILED_SERVER_SUMMARY_PROCESS_PHOTO_REVIEW,
    
    /** Facebook認証 開始 */
    START_FACEBOOK_AUTH,
    
    /** Facebook認証 成功時 */
    VALIDATE_FACEBOOK_AUTH,
    
    /** Facebook認証 成功時 */
    COMPLETE_FACEBOOK_AUTH,
    
    /** Facebookの許可をえられなかった */
    NOT_PERMISSION_FACEBOOK_AUTH,
    
    /** Facebook認証 キャンセル時 */
    CANCEL_FACEBOOK_AUTH,
    
    /** Facebook認証 失敗時 */
    FAILURE_FACEBOOK_AUTH,
    
    /** LINEログイン nonce取得 */
    GET_LINE_NONCE,
    
    /** LINE認証 開始 */
    START_LINE_AUTH,
    
    /** LINE認証 成功 後の mailaddress取得 */
    VALIDATE_LINE_AUTH_AND_GET_MAIL,
    
    /** LINE認証キャンセル */
    CANCEL_LINE_AUTH,
    
    /** LINE認証 失敗 */
    FAILURE_LINE_AUTH,
    
    /** LINE認証API 失敗 */
    FAILURE_LINE_AUTH_API,
    
    /** LINE認証 成功 */
    COMPLETE_LINE_AUTH,
    
    /** 電話番号認証 開始 */
    START_TELEPHONE_AUTH,
    
    /** 電話番号認証 成功時 */
    VALIDATE_TELEPHONE_AUTH,
    
    /** 電話番号認証 キャンセル時 */
    CANCEL_TELEPHONE_AUTH,
    
    /** 電話番号認証 失敗時 */
    FAILURE_TELEPHONE_AUTH,
    
    /** 電話番号認証 成功時 */
    COMPLETE_TELEPHONE_AUTH,
    
    /**
     * The camel-case names alongside upper-case ones do not affect id, which depends only on the
     * class.
     */
    ACTION_SIGN_IN,
    SUCCESS_SIGN_IN,
    FAILURE_SIGN_IN,
    FAILED_LOGIN_FORCE_RETIRE,
    FAILED_LOGIN,
    ActionGetRestrictionData,
    COMPLETE_LOGIN,
    
    /** リモートコンフィグ 取得開始時 */
    RequestLoggingRemoteConfiguration,
    
    /** リモートコンフィグ 取得成功時 */
    SuccessLoggingRemoteConfiguration,
    
    /** リモートコンフィグ 取得失敗時 */
    FailureLoggingRemoteConfiguration,
    
    /** 会員登録可能状態 */
    COMPLETE_READY_REGISTER;
    
    /**
     * This returns the enum's class name for every constant. It identifies the state type, not the
     * individual state.
     */
    override val id: String
        get() = SelectAuthBusinessLogicState::class.java.simpleName
    
    /**
     * Only NONE and USER_ACTION_WAITING count as idle. Every other constant, including any added
     * later, is treated as business logic. A new waiting state must be added here.
     */
    override val isBusinessLogic: Boolean
        get() = this != NONE && this != USER_ACTION_WAITING
}
