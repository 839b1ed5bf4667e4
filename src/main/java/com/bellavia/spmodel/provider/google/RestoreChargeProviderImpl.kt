/*
 * Sends a purchase's data and signature to "google/restore/charge" and reports whether the server
 * accepted it. request forwards withEncryption to requestPostWithOptionalEnc along with the map
 * from createApiParam. The listener converts onResponse into Either.Right(Unit) and
 * onErrorResponse into Either.Left with the ApiError, so onResult receives one of the two for each
 * listener callback.
 */
package com.bellavia.spmodel.provider.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.google.RestoreChargeProvider
import com.bellavia.spmodel.providerif.google.RestoreChargeProvider.RequestParam

class RestoreChargeProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : RestoreChargeProvider {

    override fun request(
        withEncryption: Boolean,
        param: RequestParam,
        onResult: (Either<ApiError, Unit>) -> Unit
    ) {
        httpClientIf.requestPostWithOptionalEnc(
            withEncryption,
            "google/restore/charge",
            createApiParam(param),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // The response is typed as Unit and not inspected, so success returns no data.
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
        // Both keys are always present in the posted map, unlike the purchase-charge request.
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
