/*
 * Completes identity verification by posting the user's verification code as a single form field.
 * The server's reply is reduced to a plain outcome: the callback gets Right(Unit) when the
 * listener's onResponse fires, and Left with the ApiError when onErrorResponse fires.
 */
package com.bellavia.spmodel.provider.accountIdentityVerificationCodeComplete

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.function.Either.Left
import com.bellavia.spmodel.function.Either.Right
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.accountIdentityVerificationCodeComplete.AccountIdentityVerificationCodeCompleteProvider

class AccountIdentityVerificationCodeCompleteProviderImpl(
    private val httpClientInterface: OkHttpClientInterface
): AccountIdentityVerificationCodeCompleteProvider {
    override fun request(
        param: AccountIdentityVerificationCodeCompleteProvider.RequestParam,
        onResult: (result: Either<ApiError, Unit>) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["verification_code"] = param.verificationCode
        // No entity class is passed, so the listener is typed to ApiResponse<String>.
        httpClientInterface.requestPost(
            "/account/identity_verification/code_complete",
            map,
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(
                    response: ApiResponse<String>
                ) {
                    // The response content is not read; success carries no data.
                    onResult(Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Left(apiError))
                }
            })
    }

    companion object {}
}
