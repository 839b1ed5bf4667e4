/*
 * Lists the visible states of the receiver screen: initial and initialized, the video toggle, the
 * manner, permission, token-failure, cancel and timeout dialogs, the talking view, the balloon,
 * local and remote video mute switches, and timer updates.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class ReceiverScreenState : FragmentScreenState {

    /**
     * 初期値
     */
    NONE,

    /**
     * 初期化
     */
    INITIALIZED,

    /**
     * 映像On/Off切り替え
     */
    SWITCH_VIDEO_ON,

    /**
     * 通話マナーダイアログ表示
     */
    DISPLAY_MANNER_DIALOG,

    /**
     * OSパーミッション要求
     */
    REQUEST_OS_PERMISSION,

    /**
     * パーミッションダイアログ表示
     */
    DISPLAY_PERMISSION_DIALOG,

    /**
     * 失敗ダイアログ表示
     */
    DISPLAY_FAILURE_GET_TOKEN_DIALOG,

    /**
     * キャンセルダイアログ表示
     */
    DISPLAY_CANCELED_DIALOG,

    /**
     * 通話画面
     */
    DISPLAY_TALKING,

    /**
     * 吹き出し表示
     */
    DISPLAY_BALLOON,

    /**
     * 自分の映像ミュート切り替え
     */
    SWITCHED_LOCAL_MUTE_VIDEO,

    /**
     * 相手の映像ミュート切り替え
     */
    SWITCHED_REMOTE_MUTE_VIDEO,

    /**
     * 通話時間カウントアップ
     */
    UPDATE_TALKING_TIMER,

    /**
     * タイムアウトダイアログ表示
     */
    DISPLAY_TIMEOUT_TALKING_DIALOG;

    /**
     * Every constant returns the enum's simple class name, so the id names the state family rather
     * than a single state.
     */
    override val id: String get() {
        return ReceiverScreenState::class.java.simpleName
    }
}
