/*
 * Requests the account's email address by posting to the account email endpoint, and passes the
 * result to the caller's callback as an Either: Right with the parsed entity on success, Left with
 * the ApiError on failure.
 */
package com.bellavia.spmodel.provider.accountEmailGet

import com.bellavia.spmodel.entity.AccountEmailGetEntity
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.function.Either.Left
import com.bellavia.spmodel.function.Either.Right
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.accountEmailGet.AccountEmailGetProvider

class AccountEmailGetProviderImpl(private val httpClientInterface: OkHttpClientInterface) :
    AccountEmailGetProvider {
    override fun request(onResult: (result: Either<ApiError, AccountEmailGetEntity>) -> Unit) {
        // The map is empty because this call sends no fields; the entity class argument tells the
        // client which type to parse the body into.
        httpClientInterface.requestPost(
            "/account/email/get",
            HashMap<String, String>(),
            AccountEmailGetEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<AccountEmailGetEntity> {
                override fun onResponse(response: ApiResponse<AccountEmailGetEntity>) {
                    onResult(Right(response.value))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Left(apiError))
                }
            }
        )
    }

    companion object {}
}
