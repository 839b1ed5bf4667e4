/*
 * Events the Facebook friend info screens pass to the view model's onAction.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import com.bellavia.android.matching.ui.base1_2.Action

enum class FacebookUpdateFriendInfoAction : Action {
    OnTappedBack,
    Initial,
    OnTappedFacebookUpdateFriendInfo
}
