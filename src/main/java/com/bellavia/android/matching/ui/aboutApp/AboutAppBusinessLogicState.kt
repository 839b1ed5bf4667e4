/*
 * Logic states for the about screen; only INITIALIZATION and BACK_SCREEN count as business logic,
 * and every value shares the class's simple name as id.
 */
package com.bellavia.android.matching.ui.aboutApp

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class AboutAppBusinessLogicState : BusinessLogicState {
    NONE, USER_ACTION_WAITING, INITIALIZATION, BACK_SCREEN;

    override val isBusinessLogic: Boolean
        get() = this != NONE && this != USER_ACTION_WAITING
    override val id: String
        get() = AboutAppBusinessLogicState::class.java.simpleName
}
