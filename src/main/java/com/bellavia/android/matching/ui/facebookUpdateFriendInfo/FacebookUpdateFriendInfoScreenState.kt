/*
 * Screen states the fragment reacts to; every constant reports the enum's simple class name as its
 * id, which the fragment uses as propertyId.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class FacebookUpdateFriendInfoScreenState : FragmentScreenState {
    None,
    Initial,
    DisplayFacebookUpdateFriendCompleteDialog,
    DisplayFacebookUpdateFriendFailureDialog;

    override val id: String
        get() = FacebookUpdateFriendInfoScreenState::class.java.simpleName
}
