/*
 * Carries the ApiError from a failed Facebook friend update; it defaults to null.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class FacebookUpdateFriendInfoData(
    val facebookUpdateFriendError: ApiError? = null
) : Data
