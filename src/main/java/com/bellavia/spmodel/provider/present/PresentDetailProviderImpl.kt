/*
 * Sends the accept and open actions for one present, each as a POST that carries only the present
 * issue id. Both methods build the same parameter map through createApiParam and pass a listener
 * typed to String. They report success as Either.Right(Unit), dropping the response body, or
 * report the ApiError as Either.Left.
 */
package com.bellavia.spmodel.provider.present

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.present.PresentDetailProvider

import java.util.HashMap

class PresentDetailProviderImpl(private val httpClientIf: OkHttpClientInterface) : PresentDetailProvider {

    override fun accept(param: PresentDetailProvider.RequestParam, onResult: (Either<ApiError, Unit>) -> Unit) {
        httpClientIf.requestPost(
            "present/accept",
            createApiParam(param),
            object : OkHttpClientInterface.ResponseListener<String> {
                // The response body is not read, because a success response only signals that the
                // action went through.
                override fun onResponse(response: ApiResponse<String>) {
                    onResult(Either.Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    /**
     * This follows the same flow as accept and differs only in the endpoint path.
     */
    override fun open(param: PresentDetailProvider.RequestParam, onResult: (Either<ApiError, Unit>) -> Unit) {
        httpClientIf.requestPost(
            "present/open",
            createApiParam(param),
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>) {
                    onResult(Either.Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    /**
     * All values in the map are strings, so the id is converted with toString. For example, an id
     * of 42 is sent as "42".
     */
    private fun createApiParam(param: PresentDetailProvider.RequestParam): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("present_issue_id", param.presentIssueId.toString())
        }
    }

    companion object {}
}
