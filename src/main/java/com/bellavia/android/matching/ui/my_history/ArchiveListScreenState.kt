/*
 * Lists every state the archive list screen can be in, grouped into first display, list update,
 * blocking, undo and error. Each display phase has a list variant and an empty variant, so the
 * view can tell whether rows remain after loading, blocking or undoing. The values carry no data;
 * what is shown comes from the ArchiveListData kept beside the state in ArchiveListProperty.
 */
package com.bellavia.android.matching.ui.my_history

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class ArchiveListScreenState : FragmentScreenState {
    // ====================================================================================================
    // 初期表示
    // ====================================================================================================
    /**
     * 初期状態
     */
    None,
    /**
     * リスト表示初期
     */
    DISPLAY_LIST_INITIAL,
    /**
     * 空表示初期
     */
    DISPLAY_EMPTY_INITIAL,
    /**
     * 初期エラー
     */
    DISPLAY_INITIAL_ERROR,

    // ====================================================================================================
    // 更新
    // ====================================================================================================
    /**
     * リスト更新
     */
    DISPLAY_LIST_UPDATE,

    // ====================================================================================================
    // ブロック
    // ====================================================================================================
    /**
     * ブロック確認ダイアログ
     */
    BLOCK_CONFIRM_DIALOG,
    /**
     * ブロックリスト表示
     */
    DISPLAY_LIST_BLOCK,
    /**
     * 空表示（ブロック）
     */
    DISPLAY_EMPTY_BLOCK,

    // ====================================================================================================
    // Undo
    // ====================================================================================================
    /**
     * リスト表示（Undo）
     */
    DISPLAY_LIST_UNDO,
    /**
     * 空表示（Undo）
     */
    DISPLAY_EMPTY_UNDO,

    // ====================================================================================================
    // エラー
    // ====================================================================================================
    /**
     * エラーダイアログ
     */
    DISPLAY_ERROR_DIALOG,
    /**
     * The semicolon ends the constant list so that the id member can follow it.
     */
    ;

    /**
     * Every constant returns the same id, the enum's simple class name. The id therefore
     * identifies this state type, not a single state. Compare the constants themselves to tell
     * states apart.
     */
    override val id: String get() = ArchiveListScreenState::class.java.simpleName
}
