/*
 * Fetches the account's privacy preferences with a POST that carries no parameters and passes the
 * resulting PrivacyEntity to the caller's listener. request hands the encrypt flag, a null
 * parameter map and PrivacyEntity as the response type to the injected OkHttpClientInterface. An
 * adapter listener unwraps ApiResponse.value on success or forwards the ApiError unchanged on
 * failure.
 */
package com.bellavia.spmodel.provider.profilePublication

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyProvider
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyProvider.ResponseListener
import entity.account.preference.PrivacyEntity

class AccountPreferencePrivacyProviderImpl(private val httpClientIf: OkHttpClientInterface) :
    AccountPreferencePrivacyProvider {

    override fun request(
        encrypt: Boolean,
        responseListener: ResponseListener
    ) {
        httpClientIf.requestPostWithOptionalEnc(
            encrypt,
            "/account/preference/privacy"
            , null
            , PrivacyEntity::class.java
            , object : OkHttpClientInterface.ResponseListener<PrivacyEntity> {

                override fun onResponse(response: ApiResponse<PrivacyEntity>) {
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
