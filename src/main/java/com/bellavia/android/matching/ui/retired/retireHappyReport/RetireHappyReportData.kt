/*
 * Carries no screen data; the single dummy field defaults to 0.
 */
package com.bellavia.android.matching.ui.retired.retireHappyReport

import com.bellavia.android.matching.ui.base1_2.Data

data class RetireHappyReportData(
    val dummy: Int = 0
): Data
