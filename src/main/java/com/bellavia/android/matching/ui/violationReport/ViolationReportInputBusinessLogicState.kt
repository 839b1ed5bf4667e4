/*
 * Lists the business logic steps of the input screen. Fetching violation info, blocking and
 * confirming the report each have start, success and failure states, alongside navigation and
 * validation steps. Every id is the enum type's simple name.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class ViolationReportInputBusinessLogicState : BusinessLogicState {
    None,
    Initial,
    FinishScreen,
    BackScreen,

    // FetchViolationInfo
    StartFetchViolationInfoProcess,
    SuccessFetchViolationInfoProcess,
    FailedFetchViolationInfoProcess,

    // Transition Terms of Use
    TransitionTermsOfUse,

    // Block
    DisplayBlockConfirmDialog,
    StartBlockProcess,
    SuccessBlockProcess,
    FailedBlockProcess,

    // Complete
    StartValidateInputData,
    StartViolationConfirmProcess,
    SuccessViolationConfirmProcess,
    FailedViolationConfirmProcess,
    TransitionViolationReportSend,

    UserActionWaiting;

    override val id: String
        get() = this::class.java.simpleName

    /**
     * True for every constant except None and UserActionWaiting.
     */
    override val isBusinessLogic: Boolean get() {
        return this != None && this != UserActionWaiting
    }
}
