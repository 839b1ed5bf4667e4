/*
 * Fetches point history by posting to the charge/history/point endpoint, with encryption as the
 * caller chooses. It relays the decoded PointHistoryEntity or the ApiError to the listener. Only
 * the injected HTTP client is kept, so separate requests share no state.
 */
package com.bellavia.spmodel.provider.historyPoint

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.historyPoint.HistoryPointProvider

import entity.charge.history.PointHistoryEntity

class HistoryPointProviderImpl (
    private val httpClientIf: OkHttpClientInterface
) : HistoryPointProvider {

    override fun request(
        withEncryption: Boolean,
        responseListener: HistoryPointProvider.ResponseListener
    ) {
        // No parameter map is given (null), and the reply is decoded into PointHistoryEntity.
        httpClientIf.requestPostWithOptionalEnc(
            withEncryption, "charge/history/point", null, PointHistoryEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<PointHistoryEntity> {
                override fun onResponse(response: ApiResponse<PointHistoryEntity>) {
                    // Only the decoded value reaches the listener; the rest of ApiResponse is
                    // dropped.
                    responseListener.onResponse(response.value)
                }
                override fun onErrorResponse(apiError: ApiError) {
                    responseListener.onErrorResponse(apiError)
                }
            }
        )
    }

    companion object {}
}
