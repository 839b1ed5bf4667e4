/*
 * Names the business-logic states of the caption privacy screen, and each constant reports the
 * enum class's simple name as its id.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionPrivacy

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class RetireCaptionPrivacyBusinessLogicState : BusinessLogicState
{
    None,

    /**
     * 戻るボタンをタップして画面を戻ったときに、このstateになります。
     */
    BackScreen,

    Initial,

    TransitionRetiredCaptionMessageConfirmation,

    TransitionSearch,

    UserActionWaiting
    ;

    override val id: String
        get() = this::class.java.simpleName

    // None and UserActionWaiting count as idle, and every other constant returns true.
    override val isBusinessLogic get() = when (this) {
        None -> false
        UserActionWaiting -> false
        else -> true
    }
}
