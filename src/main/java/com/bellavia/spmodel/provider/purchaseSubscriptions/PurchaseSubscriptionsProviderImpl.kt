/*
 * Requests subscription data with a POST to "purchase/subscriptions" and passes the resulting
 * SubscriptionsEntity to the caller's listener. request takes no encrypt flag and calls
 * requestPost rather than requestPostWithOptionalEnc. An adapter listener unwraps
 * ApiResponse.value on success or forwards the ApiError unchanged on failure.
 */
package com.bellavia.spmodel.provider.purchaseSubscriptions

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.purchase.SubscriptionsEntity
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.purchaseSubscriptions.PurchaseSubscriptionsProvider
import com.bellavia.spmodel.providerif.purchaseSubscriptions.PurchaseSubscriptionsProvider.ResponseListener

class PurchaseSubscriptionsProviderImpl(private val httpClientIf: OkHttpClientInterface) :
    PurchaseSubscriptionsProvider {

    override fun request(responseListener: ResponseListener) {
        httpClientIf.requestPost(
            "purchase/subscriptions"
            , null
            , SubscriptionsEntity::class.java
            , object : OkHttpClientInterface.ResponseListener<SubscriptionsEntity> {

                override fun onResponse(response: ApiResponse<SubscriptionsEntity>) {
                    responseListener.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    responseListener.onErrorResponse(apiError)
                }
            }
        )
    }

    companion object {

    }
}
