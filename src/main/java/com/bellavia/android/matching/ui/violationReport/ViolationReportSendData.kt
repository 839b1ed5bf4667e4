/*
 * Holds the send screen's data: only an optional API error, which is null by default.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class ViolationReportSendData(
    val apiError: ApiError? = null
) : Data
