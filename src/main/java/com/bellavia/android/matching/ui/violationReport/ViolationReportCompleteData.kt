/*
 * Empty marker payload passed with the completion screen's Initial action.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.Data

class ViolationReportCompleteData : Data
