/*
 * Requests a credit customer-portal URL by posting with no parameter map to
 * "credit/start/customer_portal", and reports the outcome through one Either callback. On success
 * the parsed SubscriptionEntity is reduced to its redirectUrl string (Right); on failure the
 * ApiError is forwarded as-is (Left).
 */
package com.bellavia.spmodel.provider.creditStartCustomerPortal

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.creditStartCustomerPortal.CreditStartCustomerPortalProvider

import entity.credit.start.SubscriptionEntity

class CreditStartCustomerPortalProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : CreditStartCustomerPortalProvider {

    override fun request(onResult: (Either<ApiError, String>) -> Unit) {
        httpClientIf.requestPost("credit/start/customer_portal", null,
            SubscriptionEntity::class.java, object : OkHttpClientInterface.ResponseListener<SubscriptionEntity> {
                override fun onResponse(response: ApiResponse<SubscriptionEntity>) {
                    // Only redirectUrl is passed on to the caller. Any other fields of
                    // SubscriptionEntity are discarded here.
                    onResult(Either.Right(response.value.redirectUrl))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            })
    }

    companion object {}
}
