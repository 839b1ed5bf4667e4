/*
 * Lists the user actions from the send screen: back, initial load and send.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.Action

enum class ViolationReportSendAction : Action {
    OnTappedBack,
    Initial,

    OnTappedSend
}
