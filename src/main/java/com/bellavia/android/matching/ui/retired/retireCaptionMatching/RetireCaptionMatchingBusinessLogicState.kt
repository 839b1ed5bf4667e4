/*
 * Steps the retire-caption matching logic can be in; every value shares one id, the enum class's
 * simple name.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMatching

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class RetireCaptionMatchingBusinessLogicState: BusinessLogicState {

    None,

    Initial,

    BackScreen,

    TransitionSearch,

    TransitionConfigPhoto,

    TransitionConfigProfile,

    TransitionRetiredCaptionPrivacy,

    UserActionWaiting;

    override val id: String get() = RetireCaptionMatchingBusinessLogicState::class.java.simpleName

    /**
     * All states except None and UserActionWaiting report true, so those two are the only ones
     * that are not business logic.
     */
    override val isBusinessLogic: Boolean get() {
        return this != None
                && this != UserActionWaiting
    }
}
