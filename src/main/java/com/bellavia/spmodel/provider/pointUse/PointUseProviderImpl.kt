/*
 * Covers the sorted-search point feature: purchase buys a product and returns a TermEntity, and
 * status asks for the current state and returns a StatusEntity. Only purchase lets the caller
 * choose encryption. Both calls go through the injected OkHttpClientInterface and forward either
 * the response value or the ApiError to the caller's listener, each with its own listener type.
 */
package com.bellavia.spmodel.provider.pointUse

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.pointUse.PointUseProvider

import entity.account.TermEntity
import entity.unbundle.sorted_search.StatusEntity

/**
 * 検索結果並び替えポイント利用 API
 */
class PointUseProviderImpl(private val httpClientIf: OkHttpClientInterface) : PointUseProvider {

    /**
     * 検索結果並び替え購入
     */
    override fun purchase(isEncrypted: Boolean, param: PointUseProvider.RequestParam, onResult: PointUseProvider.ResponseListener) {
        // The product from the request parameter is the only field sent, and the response value is
        // read as a TermEntity.
        httpClientIf.requestPostWithOptionalEnc(isEncrypted, "/unbundle/sorted_search/purchase", param.createApiParam(), TermEntity::class.java, object : OkHttpClientInterface.ResponseListener<TermEntity> {
            override fun onResponse(response: ApiResponse<TermEntity>) {
                onResult.onResponse(response.value)
            }

            override fun onErrorResponse(apiError: ApiError) {
                onResult.onErrorResponse(apiError)
            }
        })
    }

    /**
     * 検索結果並び替え確認
     */
    override fun status(onResult: PointUseProvider.CheckResponseListener) {
        // Takes no isEncrypted flag and sends no parameters, so this request always goes through
        // plain requestPost.
        httpClientIf.requestPost("/unbundle/sorted_search/status", null, StatusEntity::class.java, object : OkHttpClientInterface.ResponseListener<StatusEntity> {
            override fun onResponse(response: ApiResponse<StatusEntity>) {
                onResult.onResponse(response.value)
            }

            override fun onErrorResponse(apiError: ApiError) {
                onResult.onErrorResponse(apiError)
            }
        })
    }

    // api動作用MAP作成
    private fun PointUseProvider.RequestParam.createApiParam(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("product", this@createApiParam.product)
        }
    }

    companion object {}
}
