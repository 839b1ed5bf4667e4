/*
 * Posts an account destroy request carrying a reason and a comment, then reports the result
 * through an Either callback. request builds the two-field form with createApiParam and sends it
 * with a Unit response type. It turns the listener's success into Right(Unit) and any ApiError
 * into Left.
 */
package com.bellavia.spmodel.provider.retired

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.retired.RetiredProvider
import com.bellavia.spmodel.providerif.retired.RetiredProvider.RequestParam

class RetiredProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : RetiredProvider {

    companion object {
        private const val URL_ACCOUNT_DESTROY = "account/destroy"
    }

    /**
     * onResult runs from the client's listener callbacks, and the response body is discarded, so
     * callers learn only whether the request succeeded or which ApiError occurred.
     */
    override fun request(param: RequestParam, onResult: (Either<ApiError, Unit>) -> Unit) {
        httpClientIf.requestPost(
            URL_ACCOUNT_DESTROY,
            createApiParam(param),
            Unit::class.java,
            object: OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    onResult(Either.Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    private fun createApiParam(param: RetiredProvider.RequestParam): HashMap<String, String> {
        val params = HashMap<String, String>()
        // Both fields are always sent, even when their strings are empty.
        params["reason"] = param.reason
        params["comment"] = param.comment
        return params
    }
}
