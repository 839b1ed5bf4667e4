/*
 * Lists the business logic states of the favorites list screen. All constants report the same id,
 * and every state except NONE and USER_ACTION_WAITING counts as business logic.
 */
package com.bellavia.android.matching.ui.favoriteList

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

/**
 * お気に入り一覧画面のビジネスロジック状態列挙クラス
 */
enum class FavoriteListBusinessLogicState: BusinessLogicState {
    /** なにもしない状態 */
    NONE,
    /** ユーザ処理待ち状態 */
    USER_ACTION_WAITING,
    /** 初期化時の状態 */
    INITIALIZATION,
    /** アピールダイアログを表示する状態 */
    APPEAL_DIALOG_SCREEN,
    /** 気になる理由を表示 */
    INTEREST_THEME_DIALOG_SHOW,
    /** アピールメッセージを表示する状態 */
    APPEAL_MESSAGE_SCREEN,
    /** アピールを送信する状態 */
    APPEAL_SEND_SCREEN,
    /** アピールに関しての状態 */
    ABOUT_APPEAL_SCREEN,
    /** プロフィール詳細画面の状態 */
    PROFILE_DETAIL_SCREEN,
    /** 前の画面に戻る状態 */
    BACK_SCREEN;

    /**
     * The getter reads the enum's class, not the constant, so every state returns the same simple
     * class name.
     */
    override val id: String
        get() = FavoriteListBusinessLogicState::class.java.simpleName

    override val isBusinessLogic: Boolean get() {
        return this != NONE && this != USER_ACTION_WAITING
    }
}
