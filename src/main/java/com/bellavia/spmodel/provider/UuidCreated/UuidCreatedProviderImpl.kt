/*
 * Posts to the relative path crypto/token through the injected HTTP client, asking it to map the
 * reply to UuidEntity, and folds the listener's two outcomes into one Either callback: Right
 * holding the response value, Left holding the ApiError.
 */
package com.bellavia.spmodel.provider.UuidCreated

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.UuidEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.UuidCreatedProvider

class UuidCreatedProviderImpl(private val httpClientIf: OkHttpClientInterface
) : UuidCreatedProvider {

    override fun request(onResult: (Either<ApiError, UuidEntity>) -> Unit) {
        val url = "crypto/token"
        httpClientIf.requestPost(url, null, UuidEntity::class.java, object: OkHttpClientInterface.ResponseListener<UuidEntity>{
            override fun onResponse(response: ApiResponse<UuidEntity>) {
                onResult.invoke(Either.Right(response.value))
            }

            override fun onErrorResponse(apiError: ApiError) {
                onResult.invoke(Either.Left(apiError))
            }
        })
    }

    /**
     * Empty, but it lets companion extension functions be declared on this class.
     */
    companion object {}
}
