/*
 * Declares a request for an ad-viewing reward URL, keyed by scene type, whose listener receives
 * either the URL string or an ApiError.
 */
package com.bellavia.spmodel.providerif.rewardurl

import com.bellavia.spmodel.entity.ApiError

/**
 * 広告視聴リワードURL取得 Provider
 */
interface RewardURLProvider {
    /**
     * リワードURL取得
     */
    fun request(
        publicApi: Boolean,
        param: RequestParam,
        listener: ResponseListener
    )

    data class RequestParam(
        val sceneType: String,
    )

    // Listener
    interface ResponseListener {
        fun onResponse(url: String)
        fun onErrorResponse(error: ApiError)
    }
}
