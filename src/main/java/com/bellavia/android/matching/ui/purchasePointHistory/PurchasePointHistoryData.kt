package com.bellavia.android.matching.ui.purchasePointHistory

import com.bellavia.android.matching.ui.base1_2.Data

import entity.charge.history.PointHistoryEntity

/**
 * The remaining points are constructor vars, so the copy made when the history arrives keeps
 * them. A null history is shown as an empty table.
 */
data class PurchasePointHistoryData(
    var remainingPointsAll: Int = 0,
    var remainingPointsApple: Int = 0,
    var remainingPointsFree: Int = 0,
    var remainingPointsUsable: Int = 0,
    val pointHistory: PointHistoryEntity? = null,
) : Data
