/*
 * Starts identity verification by posting an email address and a mail type, then reports
 * Right(Unit) or Left(ApiError) to the callback. No data from a successful reply is passed on.
 */
package com.bellavia.spmodel.provider.accountIdentityVerificationRequest

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.function.Either.Left
import com.bellavia.spmodel.function.Either.Right
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProvider

class AccountIdentityVerificationRequestProviderImpl(
    private val httpClientInterface: OkHttpClientInterface
) : AccountIdentityVerificationRequestProvider {
    override fun request(
        param: AccountIdentityVerificationRequestProvider.RequestParam,
        onResult: (result: Either<ApiError, Unit>) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["email"] = param.email
        // The form map holds only strings, so mailType is turned into text by string
        // interpolation, which uses its toString(); the server receives that text as the field
        // value.
        map["mail_type"] = "${param.mailType}"
        httpClientInterface.requestPost(
            "/account/identity_verification/request",
            map,
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(
                    response: ApiResponse<String>
                ) {
                    // Success carries no data, so the response is not read.
                    onResult(Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Left(apiError))
                }
            })
    }

    companion object {}
}
