/*
 * Reports a purchase's data and signature to "google/reflect/point" and delivers the outcome
 * through onResult. withEncryption is forwarded to requestPostWithOptionalEnc, and createApiParam
 * supplies the form map. The anonymous listener is the only bridge back to the caller: onResponse
 * yields Either.Right(Unit), onErrorResponse yields Either.Left with the ApiError.
 */
package com.bellavia.spmodel.provider.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.google.ReflectPointProvider
import com.bellavia.spmodel.providerif.google.ReflectPointProvider.RequestParam

class ReflectPointProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : ReflectPointProvider {

    override fun request(
        withEncryption: Boolean,
        param: RequestParam,
        onResult: (Either<ApiError, Unit>) -> Unit
    ) {
        httpClientIf.requestPostWithOptionalEnc(
            withEncryption,
            "google/reflect/point",
            createApiParam(param),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // Any ApiResponse counts as success here, and its contents are discarded.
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
        // The map always holds exactly these two keys, whatever the values are.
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
