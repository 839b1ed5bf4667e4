/*
 * Declares video chat calls. check takes a target user ID, token takes a channel ID and yields an
 * AccessTokenEntity, and result sends a call record. check and token answer through listener
 * interfaces with separate success and error methods, while result answers through an Either
 * callback.
 */
package com.bellavia.spmodel.providerif.videoChat

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

import entity.message.video.AccessTokenEntity

interface VideoChatProvider {

    /**
     * Codes are carried as the string in value, not as the enum name.
     */
    enum class ResultType(val value: String) {
        NEGATIVE("0"),
        POSITIVE("1")
    }

    enum class CallResultType(val value: String) {
        OTHER("0"),       //不明
        TALK("1"),        //通話
        REJECT("2"),      //拒否
        TIMEOUT("3"),     //時間切れ
        CANCEL("4")       //キャンセル
    }

    /**
     * ビデオチャットの通話結果
     */
    data class ResultRequest(
            val fromUserID: Long,
            val toUserID: Long,
            val callTimestamp: Long,
            var answerTimestamp: Long? = null,
            var answerTime: Long? = null,
            var callResult: String,
            var hangupTimestamp: Long? = null,
            var talkTime: Long? = null,
            val fromUserStartFunction: String,
            var toUserStartFunction: String? = null,
            var fromUserWhileFunction: String? = null,
            var toUserWhileFunction: String? = null,
            val fromUserStatus: String,
            val toUserStatus: String,
            val fromUserDevice: String,
            val toUserDevice: String
    )

    /**
     * The target user ID is a String here, whereas ResultRequest holds user IDs as Long.
     */
    data class CheckRequest(val toUserID: String)

    data class TokenRequest(val channelID: String)


    interface CheckResponse {
        fun onResponse(response: Unit)
        fun onErrorResponse(error: ApiError)
    }

    interface TokenResponse {
        fun onResponse(response: AccessTokenEntity)
        fun onErrorResponse(error: ApiError)
    }


    fun check(request: CheckRequest, response: CheckResponse)
    fun token(flag: Boolean, request: TokenRequest, response: TokenResponse)
    /**
     * In ResultRequest, callResult is a plain String, and its nullable var fields default to null
     * so they can be set after construction.
     */
    fun result(flag: Boolean, request: ResultRequest, callback: (Either<ApiError, Unit?>) -> Unit)
}
