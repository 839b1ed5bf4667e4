/*
 * Names the navigation outcomes of the violation report flow: finishing, going back, or opening
 * the terms, send, completed or help screens.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class ViolationReportTransitionState : TransitionState{
    Finish,
    Back,
    TransitionTermsOfUse,
    TransitionViolationReportSend,
    TransitionViolationReportCompleted,
    TransitionViolationReportHelpPage
    ;
}
