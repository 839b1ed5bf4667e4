/*
 * Events that the help screen sends to its view model through onAction, such as back presses.
 */
package com.bellavia.android.matching.ui.helpPage

import com.bellavia.android.matching.ui.base1_2.Action

enum class HelpPageAction : Action {

    // 初期化
    INITIALED,

    // 問い合わせフォーム押下
    INQUIRY_FORM,

    // ログアウト押下
    LOGOUT,

    // 戻る押下時
    BACK_PRESSED
}
