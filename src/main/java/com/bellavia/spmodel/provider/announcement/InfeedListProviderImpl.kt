/*
 * Fetches the announcement in-feed list by posting with no parameter map to "announcement/infeed"
 * through the injected HTTP client, and reports the outcome through one callback as an Either. A
 * successful response body, parsed as InfeedsEntity, is unwrapped to its results list (Right),
 * while an API error is passed through unchanged (Left).
 */
package com.bellavia.spmodel.provider.announcement

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface

import entity.announcement.InfeedEntity
import entity.announcement.InfeedsEntity

class InfeedListProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) {
    fun request(onResult: (Either<ApiError, List<InfeedEntity>>) -> Unit) {
        httpClientIf.requestPost("announcement/infeed", null,
            InfeedsEntity::class.java, object : OkHttpClientInterface.ResponseListener<InfeedsEntity> {
                override fun onResponse(response: ApiResponse<InfeedsEntity>) {
                    // Only the results list reaches the caller, so any other fields of
                    // InfeedsEntity are dropped here.
                    onResult(Either.Right(response.value.results))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            })
    }

    companion object {}
}
