package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * Actions for the send screen, separate from the input screen's actions.
 */
enum class EmailAuthenticationSendAction: Action {
    // 前の画面へ ユーザーが戻るボタンを押したとき
    OnTappedBack,

    // 初期化を実行する
    Initial,

    // ユーザが入力した
    Input,

    // ユーザがメールを送る
    Send,

    // 完了を通知する
    Done,
}
