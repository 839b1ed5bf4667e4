/*
 * Screen states of the message warning page; all values share one id.
 */
package com.bellavia.android.matching.ui.messageWarningPage

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/* メッセージ注意画面の状態 */
enum class MessageWarningPageScreenState : FragmentScreenState {
    None,

    /**
     * 注意事項を表示中
     */
    DisplayInitial,

    /**
     * 安全ガイド（外部ブラウザ）を開く
     */
    DisplaySafetyGuide;

    /**
     * The class's simple name, the same for every value.
     */
    override val id: String
        get() = MessageWarningPageScreenState::class.java.simpleName
}
