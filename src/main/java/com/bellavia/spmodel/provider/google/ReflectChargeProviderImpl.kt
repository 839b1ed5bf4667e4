/*
 * Posts a purchase's data and signature to "google/reflect/charge" and reports the result to the
 * caller as an Either. withEncryption goes unchanged to requestPostWithOptionalEnc, which decides
 * how the body is sent. This class only builds the parameter map and turns the listener callbacks
 * into Right(Unit) or Left(ApiError).
 */
package com.bellavia.spmodel.provider.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.google.ReflectChargeProvider
import com.bellavia.spmodel.providerif.google.ReflectChargeProvider.RequestParam

class ReflectChargeProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : ReflectChargeProvider {

    override fun request(
        withEncryption: Boolean,
        param: RequestParam,
        onResult: (Either<ApiError, Unit>) -> Unit
    ) {
        httpClientIf.requestPostWithOptionalEnc(
            withEncryption,
            "google/reflect/charge",
            createApiParam(param),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // The body is typed as Unit and ignored, so callers learn only that the call
                    // succeeded.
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
        // Both keys are always put, unlike the purchase-charge map, which skips nulls.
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
