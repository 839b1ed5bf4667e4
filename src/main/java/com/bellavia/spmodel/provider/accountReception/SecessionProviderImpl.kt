/*
 * Submits an account secession request carrying a reason and a comment, and reports the outcome to
 * the caller as an Either. request builds the parameter map with createApiParam and posts it
 * through the injected OkHttpClientInterface. Its listener turns a successful response into Right
 * with the entity value, or an error into Left with the ApiError.
 */
package com.bellavia.spmodel.provider.accountReception

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.SecessionEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.accountReception.SecessionProvider

import java.util.HashMap

/**
 * 退会受け付け。
 */
class SecessionProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : SecessionProvider {

    /**
     * 実際の通信処理を行う。
     */
    override fun request(param: SecessionProvider.RequestParam, onResult: (r: Either<ApiError, SecessionEntity>) -> Unit) {
        httpClientIf.requestPost(
            "account/reception/secession", /* APIスラッグ */
            createApiParam(param), /* APIパラメータ */
            SecessionEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<SecessionEntity> {
                override fun onResponse(response: ApiResponse<SecessionEntity>) {
                    onResult(Either.Right(response.value))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    /**
     * APIの引数生成。
     */
    private fun createApiParam(param: SecessionProvider.RequestParam): HashMap<String, String> {
        // A new map is built on each call, so one request's parameters never carry over into
        // another.
        val map = HashMap<String, String>()
        map["reason"] = param.reason
        map["comment"] = param.comment
        return map
    }

    companion object {}

}
