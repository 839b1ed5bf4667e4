/*
 * Enumerates the business-logic states of the application-complete screen, each reporting the
 * enum's simple class name as its id.
 */
package com.bellavia.android.matching.ui.identityVerification.applicationComplete

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class IdentityVerificationApplicationCompleteBusinessLogicState: BusinessLogicState {
    None,
    UserActionWaiting,
    Initial,
    TransitionPurchaseStatus,
    OnTappedBack;

    override val id = javaClass.simpleName
    /**
     * None and UserActionWaiting are idle states; every other entry counts as business logic.
     */
    override val isBusinessLogic get() = (this != None && this != UserActionWaiting)
}
