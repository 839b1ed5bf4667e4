/*
 * Finishes identity verification for an earlier request by posting its request id. The callback
 * gets Right(Unit) or Left(ApiError), depending on which listener method the client calls.
 */
package com.bellavia.spmodel.provider.accountIdentityVerificationComplete

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.function.Either.Left
import com.bellavia.spmodel.function.Either.Right
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.accountIdentityVerification.AccountIdentityVerificationCompleteProvider

/**
 * This class does not implement AccountIdentityVerificationCompleteProvider; it only uses that
 * interface's RequestParam type, so callers must refer to this concrete class.
 */
class AccountIdentityVerificationCompleteProviderImpl(
    private val httpClientInterface: OkHttpClientInterface
) {
    fun request(
        param: AccountIdentityVerificationCompleteProvider.RequestParam,
        onResult: (result: Either<ApiError, Unit>) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["request_id"] = param.requestId
        httpClientInterface.requestPost(
            "/account/identity_verification/complete",
            map,
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(
                    response: ApiResponse<String>
                ) {
                    // The body is ignored; only reaching onResponse matters.
                    onResult(Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Left(apiError))
                }
            })
    }

    companion object {}
}
