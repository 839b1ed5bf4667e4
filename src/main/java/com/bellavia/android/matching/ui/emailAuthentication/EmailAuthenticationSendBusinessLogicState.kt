/*
 * Enumerates the send screen's business-logic steps; every value shares the enum class's simple
 * name as id, and only None and UserActionWaiting report false from isBusinessLogic.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class EmailAuthenticationSendBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting,
    Initial,
    FinishScreen,
    BackScreen,
    ReflectInputData,
    HashVerificationCode,
    ;

    override val id get() = EmailAuthenticationSendBusinessLogicState::class.java.simpleName

    override val isBusinessLogic: Boolean get() {
        return this != None && this != UserActionWaiting
    }
}
