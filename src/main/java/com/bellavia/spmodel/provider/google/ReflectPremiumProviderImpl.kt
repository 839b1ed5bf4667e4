/*
 * Posts a purchase's data and signature to "google/reflect/premium" and hands back success or
 * failure through an Either callback. The withEncryption flag is passed straight to
 * requestPostWithOptionalEnc, which owns the choice of how the body is sent. Successful responses
 * become Right(Unit) with their body ignored, and errors become Left carrying the ApiError
 * unchanged.
 */
package com.bellavia.spmodel.provider.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.google.ReflectPremiumProvider
import com.bellavia.spmodel.providerif.google.ReflectPremiumProvider.RequestParam

class ReflectPremiumProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : ReflectPremiumProvider {

    override fun request(
        withEncryption: Boolean,
        param: RequestParam,
        onResult: (Either<ApiError, Unit>) -> Unit
    ) {
        httpClientIf.requestPostWithOptionalEnc(
            withEncryption,
            "google/reflect/premium",
            createApiParam(param),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // Only the fact of success is passed on, since the response is parsed as Unit.
                    onResult(Either.Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    private fun createApiParam(param: RequestParam): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Both entries are always written, so the request never omits either key.
        map.put(PARAM_PURCHASE, param.purchaseData)
        map.put(PARAM_SIGNATURE, param.signature)
        return map
    }

    companion object {
        // API Parameters
        private const val PARAM_PURCHASE = "purchase_data"
        private const val PARAM_SIGNATURE = "purchase_signature"
    }
}
