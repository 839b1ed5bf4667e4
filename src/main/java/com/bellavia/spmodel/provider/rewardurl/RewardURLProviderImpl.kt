/*
 * Fetches a reward URL by posting a one-entry parameter map, built from the request's scene type,
 * to a fixed endpoint through the injected HTTP client. On success only the url field of the
 * parsed entity reaches the caller's listener. On error the ApiError is forwarded unchanged. The
 * refresh flag is passed straight to the client, so its effect is decided there.
 */
package com.bellavia.spmodel.provider.rewardurl

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider

import entity.reward.RewardUrlEntity

class RewardURLProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : RewardURLProvider {

    companion object {
        private const val URL = "reward/adreward/url"

        private const val SCENE_TYPE = "scene_type"
    }

    override fun request(
        refresh: Boolean, param: RewardURLProvider.RequestParam, onResult: RewardURLProvider.ResponseListener
    ) {

        val apiParam: HashMap<String, String> = createApiParam(param)

        // The entity class given here is what the client parses the response into, and the
        // listener below receives it typed as RewardUrlEntity.
        httpClientIf.requestPostWithOptionalEnc(
            refresh,
            URL,
            apiParam,
            RewardUrlEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<RewardUrlEntity> {
                override fun onResponse(response: ApiResponse<RewardUrlEntity>) {
                    // Only url is handed on, so any other field of the entity is dropped.
                    onResult.onResponse(response.value.url)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)

                }
            }
        )
    }

    /* ------------------------------------ *
     * Private Method
     * ------------------------------------ */

    /**
     * APIリクエスト用のパラメータHashMapを作成して返す
     *
     * @param param [RewardURLProvider.RequestParam]
     * @return 作成したHashMap
     */

    private fun createApiParam(param: RewardURLProvider.RequestParam): HashMap<String, String> {
        // A new map is built on each call, so earlier requests never leak entries into this one.
        val hashMap = HashMap<String, String>()

        hashMap[SCENE_TYPE] = param.sceneType

        return hashMap
    }

}
