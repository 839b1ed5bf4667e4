/*
 * Sends the four values of a LINE sign-in to /account/line_get_mail and returns either the decoded
 * AccountEmailGetEntity or the ApiError as a single Either value. createApiParam maps the request
 * fields to form keys. The listener wraps a success as Right and a failure as Left, so onResult is
 * the only channel for both outcomes.
 */
package com.bellavia.spmodel.provider.getLineEmail

import com.bellavia.spmodel.entity.AccountEmailGetEntity
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.getLineEmail.GetLineEmailProvider

class GetLineEmailProviderImpl(private val httpClientInterface: OkHttpClientInterface) {
    fun request(param: GetLineEmailProvider.RequestParam, onResult: (Either<ApiError, AccountEmailGetEntity>) -> Unit) {

        val apiParam = createApiParam(param)

        this.httpClientInterface.requestPost(
            "/account/line_get_mail",
            apiParam,
            AccountEmailGetEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<AccountEmailGetEntity> {
                override fun onResponse(response: ApiResponse<AccountEmailGetEntity>) {
                    onResult.invoke(Either.Right(response.value))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.invoke(Either.Left(apiError))
                }

            })
    }

    /**
     * Each field goes under a fixed key, with omiaiAccessToken sent as omi_access_token. The four
     * puts use distinct keys, so none of them overwrites another.
     */
    private fun createApiParam(param: GetLineEmailProvider.RequestParam): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("line_access_token", param.lineAccessToken)
            put("id_token", param.idToken)
            put("nonce_id", param.nonceId)
            put("omi_access_token", param.omiaiAccessToken)
        }
    }

    companion object {}
}
