/*
 * What the point history fragment shows: the remaining point items or the history.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class PurchasePointHistoryScreenState : FragmentScreenState {
    None,
    DisplayRemainingPointItems, // 残りポイント表示
    DisplayPurchasePointHistory, // ポイント履歴表示
    ;

    /**
     * Same id for every value.
     */
    override val id: String
        get() = PurchasePointHistoryScreenState::class.java.simpleName
}
