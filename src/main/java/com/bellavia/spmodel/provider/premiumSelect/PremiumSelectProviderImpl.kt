/*
 * Fetches the premium-select data by posting to "premium/select" with no parameters. The outcome
 * goes to the caller's callback as an Either: the parsed PremiumSelectEntity as Right, or the
 * ApiError as Left.
 */
package com.bellavia.spmodel.provider.premiumSelect

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.PremiumSelectEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.premiumSelect.PremiumSelectProvider

class PremiumSelectProviderImpl(private val httpClientIf: OkHttpClientInterface) : PremiumSelectProvider {

    override fun request(onResult: (Either<ApiError, PremiumSelectEntity>) -> Unit) {
        // The body is null because no parameters are sent, and PremiumSelectEntity::class.java
        // tells the client which type to parse the response into.
        httpClientIf.requestPost(
            "premium/select",
            null,
            PremiumSelectEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<PremiumSelectEntity> {
                override fun onResponse(response: ApiResponse<PremiumSelectEntity>) {
                    onResult(Either.Right(response.value))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    companion object {}
}
