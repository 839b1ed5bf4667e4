/*
 * Fetches the account signature from the server and delivers it to the caller as an Either.
 * request posts to the signature slug with an empty parameter map through the injected
 * OkHttpClientInterface. The listener forwards a successful response's value as Right and an
 * ApiError as Left, so the caller's single callback covers both outcomes.
 */
package com.bellavia.spmodel.provider.accountSignature

import com.bellavia.spmodel.entity.AccountSignatureEntity
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.accountSignature.AccountSignatureProvider

import java.util.HashMap

class AccountSignatureProviderImpl(
    private val httpClientInterface: OkHttpClientInterface
) : AccountSignatureProvider {
    companion object {}

    override fun request(onResult: (Either<ApiError, AccountSignatureEntity>) -> Unit) {
        // The empty map means this provider sends no request parameters.
        httpClientInterface.requestPost(
            "/account/signature",
            HashMap(),
            AccountSignatureEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<AccountSignatureEntity> {
                override fun onResponse(response: ApiResponse<AccountSignatureEntity>) {
                    onResult(Either.Right(response.value))
                }

                override fun onErrorResponse(apiError: com.bellavia.spmodel.entity.ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }
}
