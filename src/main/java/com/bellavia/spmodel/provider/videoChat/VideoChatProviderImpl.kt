/*
 * Calls three video-chat endpoints by POST through the injected OkHttpClientInterface: one fetches
 * an access token for a channel, one checks a target user, and one reports the result of a
 * finished call. The token and result calls take an encrypt flag and pass it to
 * requestPostWithOptionalEnc, while the check call always goes through plain requestPost. Each
 * call turns its request object into a string map with a private builder, then adapts the HTTP
 * listener to the caller's callback type.
 */
package com.bellavia.spmodel.provider.videoChat

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider

import entity.message.video.AccessTokenEntity

import java.util.HashMap

public class VideoChatProviderImpl(private val httpClientIf: OkHttpClientInterface) :
    VideoChatProvider {
    override fun token(
        encrypt: Boolean,
        param: VideoChatProvider.TokenRequest,
        onResult: VideoChatProvider.TokenResponse
    ) {
        // Whether the body is encrypted depends on the caller's flag, which is handed straight to
        // the client.
        httpClientIf.requestPostWithOptionalEnc(
            encrypt,
            "message/video/access_token",
            createTokenRequest(param),
            AccessTokenEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<AccessTokenEntity> {
                override fun onResponse(response: ApiResponse<AccessTokenEntity>) {
                    onResult.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            }
        )
    }

    override fun check(
        param: VideoChatProvider.CheckRequest,
        onResult: VideoChatProvider.CheckResponse
    ) {
        httpClientIf.requestPost(
            "message/video/check",
            createCheckRequest(param),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // The check endpoint is parsed as Unit, so a success passes Unit and the
                    // response object is not read.
                    onResult.onResponse(Unit)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            }
        )
    }

    override fun result(
        encrypt: Boolean,
        param: VideoChatProvider.ResultRequest,
        onResult: (Either<ApiError, Unit?>) -> Unit
    ) {
        httpClientIf.requestPostWithOptionalEnc(
            encrypt,
            "message/video/result",
            createResultRequest(param),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // A success is reported as Right(Unit) whatever the response holds.
                    onResult(Either.Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    private fun createTokenRequest(request: VideoChatProvider.TokenRequest): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["channel_id"] = request.channelID
        return map
    }

    private fun createCheckRequest(request: VideoChatProvider.CheckRequest): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["to_user_id"] = request.toUserID
        return map
    }

    /**
     * Required fields are always written. Each optional field is added only when it is non-null,
     * so a missing value leaves its key out of the map instead of sending an empty string.
     */
    private fun createResultRequest(request: VideoChatProvider.ResultRequest): HashMap<String, String> {
        val map = HashMap<String, String>()
        // The user IDs and the call timestamp are turned into text with toString, so they need not
        // be strings in the request object.
        map["from_user_id"] = request.fromUserID.toString()
        map["to_user_id"] = request.toUserID.toString()
        map["call_timestamp"] = request.callTimestamp.toString()
        // Optional timestamps and durations go through toLong before they are formatted. For a
        // floating-point value this drops the fraction, so 12.9 is sent as "12".
        request.answerTimestamp?.toLong()?.let {
            map["answer_timestamp"] = it.toString()
        }
        request.answerTime?.toLong()?.let {
            map["answer_time"] = it.toString()
        }
        map["call_result"] = request.callResult
        request.hangupTimestamp?.toLong()?.let {
            map["hangup_timestamp"] = it.toString()
        }
        request.talkTime?.toLong()?.let {
            map["talk_time"] = it.toString()
        }
        // from_user_start_function is always sent, while the to-side start function and both
        // while-functions are sent only when present.
        map["from_user_start_function"] = request.fromUserStartFunction
        request.toUserStartFunction?.let {
            map["to_user_start_function"] = it
        }
        request.fromUserWhileFunction?.let {
            map["from_user_while_function"] = it
        }
        request.toUserWhileFunction?.let {
            map["to_user_while_function"] = it
        }
        // The status and device of both users are required and are copied as they are.
        map["from_user_status"] = request.fromUserStatus
        map["to_user_status"] = request.toUserStatus
        map["from_user_device"] = request.fromUserDevice
        map["to_user_device"] = request.toUserDevice

        return map
    }

    companion object {}
}
