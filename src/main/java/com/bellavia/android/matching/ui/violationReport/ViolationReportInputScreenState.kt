/*
 * Lists the input screen's display states: progress dialog, confirm button enablement, block
 * dialog and result, and fetch or confirm errors. Every id is the enum type's simple name.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class ViolationReportInputScreenState : FragmentScreenState {
    None,
    Initial,
    ShowProgressDialog,
    DismissProgressDialog,

    // FetchViolationInfo
    DisplayFetchViolationInfoError,

    // Confirm
    ConfirmationButtonDisabled,
    ConfirmationButtonEnabled,

    // Block
    DisplayBlockConfirmDialog,
    DisplayBlockSuccessSnackBar,
    DisplayBlockError,

    // Complete
    DisplayViolationConfirmError,;

    override val id: String
        get() = this::class.java.simpleName
}
