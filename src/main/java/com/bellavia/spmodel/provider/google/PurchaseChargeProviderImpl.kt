/*
 * Sends a purchase's data and signature as a POST to "google/purchase/charge" through the injected
 * HTTP client interface. request builds the form map with createApiParam and passes in a listener
 * that maps any successful response to Either.Right(Unit) and any error to Either.Left with its
 * ApiError. The body is read as Unit, so nothing from it reaches the caller.
 */
package com.bellavia.spmodel.provider.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.google.PurchaseChargeProvider
import com.bellavia.spmodel.providerif.google.PurchaseChargeProvider.RequestParam

class PurchaseChargeProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : PurchaseChargeProvider {

    override fun request(
        param: RequestParam,
        onResult: (Either<ApiError, Unit>) -> Unit
    ) {
        httpClientIf.requestPost(
            "google/purchase/charge",
            createApiParam(param),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // The ApiResponse is dropped, so success carries no data.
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
        // A null purchaseData or signature leaves its key out entirely, so a param with both null
        // posts an empty map.
        param.purchaseData?.let {
            map.put(PARAM_PURCHASE, it)
        }
        param.signature?.let {
            map.put(PARAM_SIGNATURE, it)
        }
        return map
    }
    /**
     * Form keys the server reads; the four sibling providers use the same two names.
     */
    companion object {
        // API Parameters
        private const val PARAM_PURCHASE = "purchase_data"
        private const val PARAM_SIGNATURE = "purchase_signature"
    }
}
