/*
 * Implements the chance-time provider over the injected HTTP client. Check and register post with
 * no parameters and hand the parsed ChanceTimeStateEntity to their listeners, while deliver posts
 * the recipient id and reports only success or failure. Each call forwards an ApiError unchanged
 * to the listener's error callback. The client's API caller is initialised in the constructor,
 * before any of these requests can be issued.
 */
package com.bellavia.spmodel.provider.chanceTime

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.chanceTime.ChanceTimeProvider

import entity.chancetime.ChanceTimeStateEntity

import java.util.HashMap

class ChanceTimeProviderImpl(
    private val httpClientIf: OkHttpClientInterface
): ChanceTimeProvider {

    init {
        httpClientIf.initApiCaller()
    }

    override fun check(onResult: ChanceTimeProvider.CheckResponseListener) {
        httpClientIf.requestPost("chance_time/check", null,
            ChanceTimeStateEntity::class.java, object : OkHttpClientInterface.ResponseListener<ChanceTimeStateEntity> {
                override fun onResponse(response: ApiResponse<ChanceTimeStateEntity>) {
                    onResult.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            })
    }

    /**
     * The useEncryption flag is passed straight to requestPostWithOptionalEnc. The response is
     * read as a raw String and its content is ignored, so the listener's success callback takes no
     * arguments.
     */
    override fun deliver(useEncryption: Boolean, toUserId: Long, onResult: ChanceTimeProvider.DeliverResponseListener) {
        httpClientIf.requestPostWithOptionalEnc(useEncryption, "chance_time/deliver", createApiParam(toUserId),
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>) {
                    onResult.onResponse()
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            })
    }

    /**
     * Register has the same request shape and response type as check but uses a different endpoint
     * and listener type.
     */
    override fun register(onResult: ChanceTimeProvider.RegisterDeliverResponseListener) {
        httpClientIf.requestPost("chance_time/register", null,
            ChanceTimeStateEntity::class.java, object : OkHttpClientInterface.ResponseListener<ChanceTimeStateEntity> {
                override fun onResponse(response: ApiResponse<ChanceTimeStateEntity>) {
                    onResult.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            })
    }

    /**
     * Builds the parameter map for deliver, sending the id as its decimal string. For example,
     * toUserId 42 becomes to_user_id = "42".
     */
    private fun createApiParam(toUserId: Long): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["to_user_id"] = toUserId.toString()
        return hashMap
    }

    companion object {}
}
