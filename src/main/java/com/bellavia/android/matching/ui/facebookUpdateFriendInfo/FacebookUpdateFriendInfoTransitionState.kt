/*
 * Lists the only transition this screen can request, going back.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import com.bellavia.android.matching.ui.base1_2.TransitionState

internal enum class FacebookUpdateFriendInfoTransitionState : TransitionState {
    Back
}
