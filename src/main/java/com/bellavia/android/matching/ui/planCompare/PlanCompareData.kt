/*
 * Payload type for plan-compare steps, with a single optional, unused field.
 */
package com.bellavia.android.matching.ui.planCompare

import com.bellavia.android.matching.ui.base1_2.Data

data class PlanCompareData(
    val fake: Int? = null,
) : Data
