/*
 * Lists the user actions the completion screen sends to its view model.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.Action

enum class ViolationReportCompleteAction : Action {
    OnTappedClose,
    Initial,
    OnTappedHelpLink
}
