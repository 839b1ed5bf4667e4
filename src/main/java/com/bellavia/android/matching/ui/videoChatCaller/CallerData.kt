/*
 * Holds the caller screen's data as an immutable Data value; because every field has a default,
 * CallerData() has no entity, token or error, blank name and image URL, video on, and zero time.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import com.bellavia.android.matching.thirdParty.videoChat.VideoChatEntity
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

/**
 * All properties are val, so updates go through copy().
 */
data class CallerData(
        val videoChatEntity: VideoChatEntity? = null,
        val token: String? = null,
        val apiError: ApiError? = null,
        val oppositeNickName: String = "",
        val oppositeImageURL: String = "",
        val isVideoOn: Boolean = true,
        val remainingTime: Long = 0L,
        val remainingTimeText: String = ""
) : Data
