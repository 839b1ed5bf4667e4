/*
 * Enumerates the business-logic steps of the incoming video call screen: setup, accept or reject,
 * manner-dialog and OS-permission checks, the cancel check, token retrieval, stream start and
 * connection, channel ID deletion, the talk timer, mute switches, timeout, disconnects, writing
 * the call's end, and finish. Several steps come as a request with matching success and failure
 * states. Through the BusinessLogicState interface, each constant reports an id and whether it
 * counts as business logic.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class ReceiverBusinessLogicState : BusinessLogicState {

    /**
     * 初期値
     */
    NONE,

    /**
     * ユーザの操作待ち
     */
    USER_ACTION_WAITING,

    /**
     * 初期化
     */
    INITIALIZE,

    /**
     * ビデオ通報フラグON検知
     */
    CHECK_VIDEO_ON,

    /**
     * 拒否
     */
    REJECT,

    /**
     * 受信
     */
    ACCEPT,

    /**
     * 通話マナーダイアログ表示バリデーション
     */
    VALIDATE_DISPLAY_MANNER_DIALOG,

    /**
     * 通話マナーダイアログ必要
     */
    NEEDS_MANNER_DIALOG,

    /**
     * OSパーミッションチェック
     */
    CHECK_OS_PERMISSION,

    /**
     * OSパーミッション必要
     */
    NEEDS_OS_PERMISSION,

    /**
     * パーミッションダイアログ表示必要
     */
    NEEDS_PERMISSION_DIALOG,

    /**
     * キャンセルチェック
     */
    CHECK_IS_CANCELED,

    /**
     * キャンセルチェック成功
     */
    SUCCESS_CHECK_IS_CANCELED,

    /**
     * キャンセルチェック失敗
     */
    FAILURE_CHECK_IS_CANCELED,

    /**
     * キャンセルダイアログ表示必要
     */
    NEEDS_DISPLAY_CANCELED_DIALOG,

    /**
     * キャンセルダイアログでOKタップ
     */
    TAPPED_OK_IN_CANCELED_DIALOG,

    /**
     * 通話準備
     */
    READY_VIDEO_CHAT,

    /**
     * ビデオ通話連携
     */
    GET_TOKEN,

    /**
     * ビデオ通話連携成功
     */
    SUCCESS_GET_TOKEN,

    /**
     * ビデオ通話連携失敗
     */
    FAILURE_GET_TOKEN,

    /**
     * ストリームの開始
     */
    START_LOCAL_STREAM,

    /**
     * ビデオ通話接続
     */
    LOCAL_CONNECT,

    /**
     * 送受信ID削除
     */
    DELETE_CHANNEL_ID,

    /**
     * 送受信ID削除成功
     */
    SUCCESS_DELETE_CHANNEL_ID,

    /**
     * 送受信ID削除失敗
     */
    FAILURE_DELETE_CHANNEL_ID,

    /**
     * 通話時間カウントスタート
     */
    START_TALKING_TIMER,

    /**
     * 相手が接続
     */
    REMOTE_CONNECT,

    /**
     * 吹き出し必要
     */
    NEEDS_BALLOON,

    /**
     * ローカル音声ミュートタップ
     */
    SWITCH_MUTE_LOCAL_AUDIO,

    /**
     * ローカル映像ミュートタップ
     */
    SWITCH_MUTE_LOCAL_VIDEO,

    /**
     * リモート映像ミュートタップ
     */
    SWITCH_MUTE_REMOTE_VIDEO,

    /**
     * 通話時間のタイムアウト
     */
    TIMEOUT_TALKING,

    /**
     * 自分が切断
     */
    LOCAL_DISCONNECT,

    /**
     * 相手が切断
     */
    REMOTE_DISCONNECT,

    /**
     * 終了処理実施
     */
    WRITE_END_VIDEO_CHAT,

    /**
     * 終了処理実施成功
     */
    SUCCESS_WRITE_END_VIDEO_CHAT,

    /**
     * 終了処理実施失敗
     */
    FAILURE_WRITE_END_VIDEO_CHAT,

    /**
     * 動画通話終了処理バリデーション
     */
    VALIDATE_END_VIDEO_CHAT,

    /**
     * タイムアウトダイアログ表示必要
     */
    NEEDS_TIMEOUT_TALKING_DIALOG,

    /**
     * アプリの終了
     */
    FINISH;

    /**
     * Returns the enum's simple class name, so every constant shares one id. The id tells this
     * family of states apart from other families, not one step from another.
     */
    override val id: String get() {
        return ReceiverBusinessLogicState::class.java.simpleName
    }

    override val isBusinessLogic: Boolean get() {
        // False only for NONE and USER_ACTION_WAITING, the idle states. Every other constant
        // counts as business logic, including FINISH. For example, REJECT yields true.
        return !(this == NONE || this == USER_ACTION_WAITING)
    }
}
