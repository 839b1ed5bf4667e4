/*
 * Defines the completion screen's business-logic states; every constant reports the enum's simple
 * class name as its id.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class ViolationReportCompleteBusinessLogicState : BusinessLogicState {
    None,
    Initial,
    TransitionViolationReportHelpPage,
    UserActionWaiting;

    override val id: String get() = ViolationReportCompleteBusinessLogicState::class.java.simpleName
    /**
     * Only Initial and the help-page transition count as business logic.
     */
    override val isBusinessLogic: Boolean get() = (this != None && this != UserActionWaiting)
}
