/*
 * Business logic states for the Facebook friend info flow; every constant reports the enum's
 * simple class name as its id.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class FacebookUpdateFriendInfoBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting,
    Initial,
    BackScreen,
    StartFacebookUpdateFriendInfo;

    override val id: String
        get() = FacebookUpdateFriendInfoBusinessLogicState::class.java.simpleName

    /**
     * None and UserActionWaiting count as idle; the other three are business logic.
     */
    override val isBusinessLogic: Boolean
        get() = this != None && this != UserActionWaiting
}
