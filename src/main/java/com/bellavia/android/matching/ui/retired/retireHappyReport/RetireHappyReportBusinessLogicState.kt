/*
 * Business logic states of the happy report screen, each giving an id and whether it is business
 * logic.
 */
package com.bellavia.android.matching.ui.retired.retireHappyReport

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class RetireHappyReportBusinessLogicState: BusinessLogicState {
    None,
    BackScreen,
    Initial,
    TransitionRetireCaptionMatching,
    TransitionMessageList,
    UserActionWaiting;

    /**
     * True for every state except None and UserActionWaiting.
     */
    override val isBusinessLogic: Boolean
        get() = !((this == None) || (this == UserActionWaiting))

    override val id: String
        get() = this.javaClass.simpleName
}
