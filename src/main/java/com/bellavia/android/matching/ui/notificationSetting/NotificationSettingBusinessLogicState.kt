/*
 * Lists the notification settings screen's states: idle, tap handling, leaving the screen, and
 * request, success and failure steps for loading and updating notice push settings.
 */
package com.bellavia.android.matching.ui.notificationSetting

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

/**
 * 通知設定画面ステート
 */
enum class NotificationSettingBusinessLogicState : BusinessLogicState {
    /**
     * デフォルト
     */
    None,
    /**
     * 汎用的な User Action（主にタップ処理） を処理中であることを示します。
     */
    UserActionWaiting,
    /**
     * 画面を終わるときに使用
     */
    BackScreen,
    /**
     * レスポンス成功、失敗状態でステートを変更するようにします
     */
    RequestNoticeIndexPush,
    SuccessRequestNoticeIndexPush,
    FailureRequestNoticeIndexPush,
    Update,
    /**
     * アップデートボタン押下時に利用
     * レスポンス成功、失敗状態でステートを変更するようにします
     */
    RequestNoticeUpdatePush,
    SuccessRequestNoticeUpdatePush,
    FailureRequestNoticeUpdatePush,
    RequestNotificationRecent,

    ;

    /**
     * The constants have no bodies, so this::class resolves to the enum class itself and all
     * constants share one id.
     */
    override val id = this::class.java.simpleName

    /**
     * Only None and UserActionWaiting count as non-business-logic states.
     */
    override val isBusinessLogic: Boolean
        get() = !(this == None || this == UserActionWaiting)
}
