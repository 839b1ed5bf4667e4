/*
 * Posts to the fixed relative path account/hash through the injected HTTP client, mapping the
 * reply to AccountHashResponse, and forwards the outcome to an
 * AccountHashProvider.ResponseListener. The url argument does not shape the request; it is only
 * handed back unchanged with each callback.
 */
package com.bellavia.spmodel.provider.account.hash

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.account.hash.parameter.AccountHashResponse

class AccountHashProviderImpl(
    private val httpClientIf: OkHttpClientInterface) {

    fun request(url: String, onResult: AccountHashProvider.ResponseListener) {
        val path = "account/hash"
        httpClientIf.requestPost(
            path,
            null,
            AccountHashResponse::class.java,
            object :
                OkHttpClientInterface.ResponseListener<AccountHashResponse> {
                override fun onResponse(response: ApiResponse<AccountHashResponse>) {
                    onResult.onResponse(url, response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(url, apiError)
                }
            })
    }

    /**
     * Empty, but it lets companion extension functions be declared on this class.
     */
    companion object {}
}
