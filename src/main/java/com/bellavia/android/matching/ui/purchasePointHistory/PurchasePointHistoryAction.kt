package com.bellavia.android.matching.ui.purchasePointHistory

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * User actions for the point history screen, passed to the view model.
 */
enum class PurchasePointHistoryAction : Action {
    /**
     * 戻る
     */
    OnTappedBack,
    /**
     * 初期化リクエスト
     */
    Initial,
}
