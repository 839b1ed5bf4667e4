/*
 * Inputs passed to onAction: back, the initial load and the two button taps.
 */
package com.bellavia.android.matching.ui.retired.retireHappyReport

import com.bellavia.android.matching.ui.base1_2.Action

enum class RetireHappyReportAction: Action {
    OnTappedBack,
    Initial,
    OnTappedProceedButton,
    OnTappedShowMessageListButton
}
