/*
 * Lists the events the incoming video call screen reports as Action values: initialization,
 * detection of the camera on/off setting, accept and reject taps, OK taps on the manner, cancel
 * and timeout dialogs, OS permission grant or denial, audio and video mute taps, disconnect, and
 * app finish.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import com.bellavia.android.matching.ui.base1_2.Action

enum class ReceiverAction : Action {

    /**
     * 初期化完了
     */
    ON_INITIAL,

    /**
     * 映像On/Offを検知
     */
    ON_CHECK_VIDEO_ON,

    /**
     * 拒否ボタンタップ
     */
    ON_TAPPED_REJECT,

    /**
     * 受信ボタンタップ
     */
    ON_TAPPED_ACCEPT,

    /**
     * 通話マナーダイアログで「OK」をタップ
     */
    ON_TAPPED_MANNER_DIALOG,

    /**
     * OSのパーミッション許可
     */
    ON_OS_PERMISSION_GRANTED,

    /**
     * OSのパーミッション拒否
     */
    ON_OS_PERMISSION_DENIAL,

    /**
     * キャンセルダイアログで「OK」をタップ
     */
    ON_TAPPED_OK_IN_CANCELED_DIALOG,

    /**
     * 音声ミュートのタップ
     */
    ON_TAPPED_MUTE_AUDIO,

    /**
     * 映像ミュートのタップ
     */
    ON_TAPPED_MUTE_VIDEO,

    /**
     * 切断ボタンタップ
     */
    ON_TAPPED_DISCONNECT,

    /**
     * タイムアウトダイアログで「OK」をタップ
     */
    ON_TAPPED_TIMEOUT_TALKING_DIALOG,

    /**
     * アプリの終了を検知
     */
    ON_FINISH
}
