/*
 * Requests product data with a POST to "purchase/products" that carries no parameters, and passes
 * the resulting ProductsEntity to the caller's listener. The encrypt flag goes straight to the
 * injected OkHttpClientInterface. An adapter listener unwraps ApiResponse.value on success or
 * forwards the ApiError unchanged on failure, so the caller sees only the entity or the error.
 */
package com.bellavia.spmodel.provider.purchaseProducts

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider.ResponseListener
import entity.purchase.ProductsEntity

class PurchaseProductsProviderImpl(private val httpClientIf: OkHttpClientInterface) :
    PurchaseProductsProvider {

    override fun request(
        encrypt: Boolean,
        responseListener: ResponseListener,
    ) {
        httpClientIf.requestPostWithOptionalEnc(encrypt
            , "purchase/products"
            , null
            , ProductsEntity::class.java
            , object : OkHttpClientInterface.ResponseListener<ProductsEntity> {

                override fun onResponse(response: ApiResponse<ProductsEntity>) {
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
