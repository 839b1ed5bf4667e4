/*
 * Enumerates the states of the saved-users list screen: setup, progress dialog, blocking a saved
 * user with confirm, cancel and result, undo with result, and leaving the screen.
 */
package com.bellavia.android.matching.ui.my_history

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

// MARK: - Enum
enum class ArchiveListBusinessLogicState: BusinessLogicState {
    NONE,
    USER_ACTION_WAITING,
    INITIALIZATION, //初期化
    BLOCK_DIALOG_SHOW, // 「保存したユーザーのブロック」遷移
    PROGRESS_DIALOG_SHOW, // プログレスバー表示
    PROGRESS_DIALOG_DISMISS,// プログレスバー非表示
    BLOCK_CONFIRM, //保存したユーザーのブロック確認
    BLOCK_CANSEL, //保存したユーザーのブロックキャンセル
    SUCCESS_BLOCK, //保存したユーザーのブロック成功
    FAILURE_BLOCK, // 保存したユーザーのブロック失敗
    UNDO, //元に戻す
    SUCCESS_UNDO, //元に戻す成功
    FAILURE_UNDO, // 元に戻す失敗
    BACK_SCREEN;

    /**
     * Only NONE and USER_ACTION_WAITING report false; every other state, such as BLOCK_CONFIRM,
     * counts as business logic.
     */
    override val isBusinessLogic: Boolean get() = this != NONE && this != USER_ACTION_WAITING
    /**
     * Taken from the enum class, so every constant shares this one id.
     */
    override val id: String get() = ArchiveListBusinessLogicState::class.java.simpleName
}
