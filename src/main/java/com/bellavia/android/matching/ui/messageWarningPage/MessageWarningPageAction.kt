package com.bellavia.android.matching.ui.messageWarningPage

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * [MessageWarningPageActivity]のAction
 */
enum class MessageWarningPageAction : Action {
    /**
     * 画面の表示開始時にフラグメントから送る
     */
    Initial,

    /**
     * 安全ガイドのリンクをタップした
     */
    OnTappedSafetyGuide,

    /**
     * 戻るボタン・アップボタン
     */
    OnTappedBack
}
