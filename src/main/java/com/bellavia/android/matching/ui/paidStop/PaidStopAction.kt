/*
 * Enumerates the actions the paid-stop screen hands to its ViewModel's onAction: back taps,
 * initialization and its two link taps.
 */
package com.bellavia.android.matching.ui.paidStop

import com.bellavia.android.matching.ui.base1_2.Action

enum class PaidStopAction : Action {

    OnTappedBack, // 戻るボタンを押したとき
    Initial, // 初期化処理
    OnTappedPaidStopMethodLink, // 有料会員停止方法を押したとき
    OnTappedPaidStopChangedSetting, // お支払い方法を変更するを押したとき
    ;
}
