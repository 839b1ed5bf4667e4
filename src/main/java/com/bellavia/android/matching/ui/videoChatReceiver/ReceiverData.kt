/*
 * Holds the data for the incoming call screen: the call entity, access token, API error, the other
 * user's nickname, image URL and profile map, the local video flag, and the remaining talk time
 * with its display text. The class is immutable, so a change produces a new copy.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import com.bellavia.android.matching.thirdParty.videoChat.VideoChatEntity
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

/**
 * Defaults are null for the entity, token, error and map, empty strings for the text fields, video
 * on, and zero remaining time.
 */
data class ReceiverData(
    /**
     * ビデオ通話情報
     */
    val videoChatEntity: VideoChatEntity? = null,

    /**
     * VCubeアクセストークン
     */
    val token: String? = null,

    /**
     * 各種エラーインターフェース
     */
    val apiError: ApiError? = null,

    /**
     * 相手ニックネーム
     */
    val oppositeNickName: String = String(),

    /**
     * 相手プロフ画像
     */
    val oppositeImageURL: String = String(),

    /**
     * 自分の通話映像On/Off
     */
    val isVideoOn: Boolean = true,

    /**
     * 通話残り時間
     */
    val remainingTime: Long = 0L,

    /**
     * 通話残り時間テキスト
     */
    val remainingTimeText: String = String(),

    /**
     * 相手のユーザ情報
     */
    val fireStoreReadData: Map<String, Any>? = null
) : Data
