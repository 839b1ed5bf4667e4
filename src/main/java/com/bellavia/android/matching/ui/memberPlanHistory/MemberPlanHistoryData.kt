/*
 * Carries the fetched charge history to the fragment, which shows the null default as an empty
 * table.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import com.bellavia.android.matching.ui.base1_2.Data

import entity.charge.history.ChargeHistoryEntity

data class MemberPlanHistoryData(
    val chargeHistoryEntity: ChargeHistoryEntity? = null,

): Data
