package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * アクション
 */
enum class SelectAuthAction : Action {
    /**
     * 画面戻る
     */
    BACK_PRESSED,
    
    /**
     * 状態設定などの初期処理
     */
    INITIAL,
    
    /**
     * Facebook認証ボタン押下時
     */
    ON_TAP_FACEBOOK_BUTTON,
    
    /**
     * Facebook認証成功時
     */
    VALIDATE_FACEBOOK_AUTH,
    
    /**
     * Facebook認証キャンセル時
     */
    CANCEL_FACEBOOK_AUTH,
    
    /**
     * Facebook認証失敗時
     */
    FAILED_FACEBOOK_AUTH,
    
    /**
     * 電話番号認証ボタン押下時
     */
    ON_TAP_TELEPHONE_BUTTON,
    
    /**
     * 電話番号認証成功時
     */
    VALIDATE_TELEPHONE_AUTH,
    
    /**
     * Line認証ボタン押下時
     */
    ON_TAP_LINE_BUTTON,
    
    /**
     * Line認証成功時
     */
    VALIDATE_LINE_AUTH,
    
    /**
     * Line認証キャンセル時
     */
    CANCEL_LINE_AUTH,
    
    /**
     * Line認証失敗時
     */
    FAILED_LINE_AUTH,
    
    /**
     * 強制退会ダイアログ「OK」押下時
     */
    ON_TAP_OK_FORCE_RETIRE_DIALOG,
    
    /**
     * 会員登録期限切れダイアログ「OK」押下時
     */
    ON_TAP_OK_REGISTER_LIMIT_DIALOG,
    
    /**
     * 「リトライ」押下時
     */
    ON_TAP_CONFIRM_WITH_GET_RESTRICTION_RETRY_DIALOG,
    
    /**
     * 利用規約リンクを押下
     */
    ON_TAP_USER_POLICY_LINK,
    
    /**
     * プライバシーポリシーリンクを押下
     */
    ON_TAP_PRIVACY_LINK,
    
    /**
     * ヘルプリンクを押下
     */
    ON_TAP_HELP_PAGE
}
