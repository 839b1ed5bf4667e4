/*
 * Fetches charge history by posting to the charge/history/charge endpoint, with encryption as the
 * caller chooses. It relays either the decoded ChargeHistoryEntity or the ApiError to the caller's
 * listener. The class holds only the injected HTTP client, so separate requests share no state.
 */
package com.bellavia.spmodel.provider.historyCharge

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.historyCharge.HistoryChargeProvider

import entity.charge.history.ChargeHistoryEntity

class HistoryChargeProviderImpl (
    private val httpClientIf: OkHttpClientInterface
) : HistoryChargeProvider {

    override fun request(
        withEncryption: Boolean,
        responseListener: HistoryChargeProvider.ResponseListener
    ) {
        // No parameter map is given (null), and the reply is decoded into ChargeHistoryEntity.
        httpClientIf.requestPostWithOptionalEnc(
            withEncryption, "charge/history/charge", null, ChargeHistoryEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<ChargeHistoryEntity> {
                override fun onResponse(response: ApiResponse<ChargeHistoryEntity>) {
                    // Only the decoded value is forwarded; the rest of ApiResponse stops here.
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
