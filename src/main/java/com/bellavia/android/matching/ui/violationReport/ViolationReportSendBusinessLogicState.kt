/*
 * Lists the business logic steps of the send screen, from initial load through sending to success
 * or failure.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class ViolationReportSendBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting,
    Initial,
    BackScreen,

    SendingReport,
    SuccessSendViolationReport,
    FailedSendViolationReport;

    override val id: String
        get() = this::class.java.simpleName

    /**
     * True for every constant except None and UserActionWaiting.
     */
    override val isBusinessLogic: Boolean get() {
        return this != None && this != UserActionWaiting
    }
}
