/*
 * Lists the states the send screen can be in. Every value reports the same id, which ties them all
 * to one property.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class ViolationReportSendScreenState : FragmentScreenState {
    None,
    Initial,
    OnTappedBack,
    ShowProgressDialog,
    DismissProgressDialog,
    ShowErrorDialog
    ;

    override val id: String
        get() = ViolationReportSendScreenState::class.java.simpleName
}
