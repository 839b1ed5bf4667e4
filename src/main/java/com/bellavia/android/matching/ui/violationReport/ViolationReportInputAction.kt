/*
 * Lists the user actions from the violation report input screen, grouped by flow: navigation,
 * terms of use, input confirmation and blocking.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.Action

enum class ViolationReportInputAction : Action {
    OnTappedClose,
    OnTappedBack,
    Initial,

    // Terms of Use
    OnTappedTermsOfUse,

    // Confirm
    OnTappedSpecificContent,
    OnTappedScene,
    OnChangeDetail,
    OnTappedConfirm,

    // Block
    OnTappedBlockOnBlockConfirmDialog
}
