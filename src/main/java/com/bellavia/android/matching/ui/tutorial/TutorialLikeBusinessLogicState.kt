/*
 * Names the logic steps of the tutorial like screen, including request, success and failure for
 * the tutorial like and pickup deliver calls.
 */
package com.bellavia.android.matching.ui.tutorial

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class TutorialLikeBusinessLogicState : BusinessLogicState {
    NONE,
    USER_ACTION_WAITING,
    INITIALIZATION,
    BACK_SCREEN,
    REQUEST_TUTORIAL_LIKE,
    SUCCESS_TUTORIAL_LIKE,
    FAILURE_TUTORIAL_LIKE,
    FAILURE_TUTORIAL_LIKE_EMPTY,
    REQUEST_PICKUP_DELIVER,
    SUCCESS_PICKUP_DELIVER,
    FAILURE_PICKUP_DELIVER,
    ;

    override val id: String
        get() = TutorialLikeBusinessLogicState::class.java.simpleName

    /**
     * Only NONE and USER_ACTION_WAITING count as not business logic.
     */
    override val isBusinessLogic: Boolean
        get() = this != NONE && this != USER_ACTION_WAITING
}
