/*
 * Reasons a call ended: the initial NONE, or a talk-time timeout.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

enum class EndResult {

    /**
     * 通話終了理由
     */

    /**
     * 初期状態
     */
    NONE,

    /**
     * 通話時間のタイムアウト
     */
    TIMEOUT_TALKING
}
