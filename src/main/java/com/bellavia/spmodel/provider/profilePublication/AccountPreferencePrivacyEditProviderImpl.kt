/*
 * Sends three privacy preference flags as a POST to the account preference privacy edit endpoint
 * and reports the outcome to the caller's listener. request builds a string map from RequestParam
 * with createApiParam, which turns each Boolean into "1" or "0". It then passes that map, the
 * encrypt flag and an adapter listener to the injected OkHttpClientInterface. The adapter unwraps
 * ApiResponse.value on success and forwards ApiError unchanged on failure, so callers never see
 * the ApiResponse wrapper.
 */
package com.bellavia.spmodel.provider.profilePublication

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyEditProvider
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyEditProvider.RequestParam
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyEditProvider.ResponseListener
import java.util.HashMap

class AccountPreferencePrivacyEditProviderImpl(private val httpClientIf: OkHttpClientInterface) :
    AccountPreferencePrivacyEditProvider {

    override fun request(
        encrypt: Boolean,
        param: RequestParam,
        responseListener: ResponseListener,
    ) {
        httpClientIf.requestPostWithOptionalEnc(encrypt
            , "/account/preference/privacy/edit"
            , createApiParam(param)
            , Unit::class.java
            , object : OkHttpClientInterface.ResponseListener<Unit> {

                // The response type is Unit, so a successful call carries no data beyond the fact
                // that it succeeded.
                override fun onResponse(response: ApiResponse<Unit>) {
                    responseListener.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    responseListener.onErrorResponse(apiError)
                }
            }
        )
    }

    private fun createApiParam(param: RequestParam): HashMap<String, String> {
        return HashMap<String, String>().apply {
            // For example, opened true, openedOtherThanFacebook false and openedInPopular true
            // give {"opened":"1","opened_other_than_facebook":"0","opened_in_popular":"1"}.
            this["opened"] = param.opened.toInt().toString()
            this["opened_other_than_facebook"] = param.openedOtherThanFacebook.toInt().toString()
            this["opened_in_popular"] = param.openedInPopular.toInt().toString()
        }
    }

    private fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }

    companion object {

    }
}
