/*
 * Asks /account/line_nonce_create for a new nonce entity, sending only the fixed field execute=1.
 * The result goes to onResult as an Either: Right holds the decoded LineNonceEntity, and Left
 * holds the ApiError.
 */
package com.bellavia.spmodel.provider.getLineNonce

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.LineNonceEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface

class GetLineNonceProviderImpl(private val httpClientInterface: OkHttpClientInterface){
    fun request(onResult: (Either<ApiError, LineNonceEntity>) -> Unit) {
        // The map is built anew on each call and carries no caller input, so every request posts
        // the same body.
        val apiParam = HashMap<String, String>().apply {
            put("execute", "1")
        }

        this.httpClientInterface.requestPost(
            "/account/line_nonce_create",
            apiParam,
            LineNonceEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<LineNonceEntity> {
                override fun onResponse(response: ApiResponse<LineNonceEntity>) {
                    onResult.invoke(Either.Right(response.value))
                }
                override fun onErrorResponse(apiError: ApiError) {
                    onResult.invoke(Either.Left(apiError))
                }
            })
    }

    companion object {}
}
