/*
 * Sends the already-read purchase for a pair of users through requestPostWithOptionalEnc, and the
 * caller's isEncrypted flag chooses whether the request is encrypted. The two user ids are packed
 * into a map by createApiParam. The response's String value, or the ApiError, is then forwarded to
 * the matching method of the caller's ResponseListener.
 */
package com.bellavia.spmodel.provider.pointUse

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.pointUse.PointUseAlreadyReadProvider

/**
 * 既読をつけるのポイント利用 API
 */
class PointUseAlreadyReadProviderImpl(private val httpClientIf: OkHttpClientInterface) : PointUseAlreadyReadProvider {

    /**
     * 既読をつけるの購入処理
     */
    override fun purchase(isEncrypted: Boolean, param: PointUseAlreadyReadProvider.RequestParam, onResult: PointUseAlreadyReadProvider.ResponseListener) {
        httpClientIf.requestPostWithOptionalEnc(isEncrypted, "/unbundle/already_read/purchase", param.createApiParam(), object : OkHttpClientInterface.ResponseListener<String> {
            override fun onResponse(response: ApiResponse<String>) {
                onResult.onResponse(response.value)
            }

            override fun onErrorResponse(apiError: ApiError) {
                onResult.onErrorResponse(apiError)
            }
        })
    }

    // api動作用MAP作成
    private fun PointUseAlreadyReadProvider.RequestParam.createApiParam(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            // Both ids are always sent. this@createApiParam names the receiver parameter
            // explicitly, because inside apply a plain this refers to the map.
            put("male_user_id", this@createApiParam.maleUserId)
            put("female_user_id", this@createApiParam.femaleUserId)
        }
    }

    companion object {}
}
