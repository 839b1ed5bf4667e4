/*
 * Requests the account's identity verification state from the server and hands the outcome to the
 * caller as an Either. The request method posts through the injected OkHttpClientInterface with an
 * empty parameter map. An anonymous listener maps a successful response to Right with its value
 * and an error response to Left with the ApiError, so callers branch on one result type.
 */
package com.bellavia.spmodel.provider.accountIdentityVerificationState

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.IdentityVerificationStateEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.accountIdentityVerificationState.AccountIdentityVerificationStateProvider

import java.util.HashMap

/**
 * アカウント本人確認状態Provider実装クラス
 */
class AccountIdentityVerificationStateProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : AccountIdentityVerificationStateProvider {
    companion object {}
    override fun request(onResult: (Either<ApiError, IdentityVerificationStateEntity>) -> Unit) {
        // The entity class passed here tells the client which type to build the response body
        // into.
        httpClientIf.requestPost(
            "/account/identity_verification/state", HashMap(),
            IdentityVerificationStateEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<IdentityVerificationStateEntity> {
                override fun onResponse(response: ApiResponse<IdentityVerificationStateEntity>) {
                    onResult(Either.Right(response.value))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }
}
