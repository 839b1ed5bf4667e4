/*
 * Wraps two POST calls without a body on an injected HTTP client interface, one per inquiry
 * endpoint, and forwards each outcome to the caller's listener. Each method builds an anonymous
 * response listener. On success it casts the response value to the expected entity, and on failure
 * it passes the ApiError through unchanged. The class keeps no state beyond the client, so the two
 * calls may be made in any order.
 */
package com.bellavia.spmodel.provider.inquiry

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.inquiry.InquiryProvider

import entity.inquiry.AccountInfo.AccountInfoEntity
import entity.inquiry.input.InquiryInputEntity

class InquiryProviderImpl(private val httpClientIf: OkHttpClientInterface): InquiryProvider {
    override fun input(onResult: InquiryProvider.InputResponseListener) {
        httpClientIf.requestPost("/inquiry/input", null, InquiryInputEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<InquiryInputEntity> {
                override fun onResponse(response: ApiResponse<InquiryInputEntity>) {
                    // The cast is to a non-null type, so a response whose value is null throws
                    // here and never reaches onResult.
                    onResult.onResponse(response.value as InquiryInputEntity)
                }
                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            })
    }

    override fun accountInfo(onResult: InquiryProvider.AccountInfoResponseListener) {
        httpClientIf.requestPost("/inquiry/account_info", null, AccountInfoEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<AccountInfoEntity> {
                override fun onResponse(response: ApiResponse<AccountInfoEntity>) {
                    onResult.onResponse(response.value as AccountInfoEntity)
                }
                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            })
    }

    companion object {
    }
}
