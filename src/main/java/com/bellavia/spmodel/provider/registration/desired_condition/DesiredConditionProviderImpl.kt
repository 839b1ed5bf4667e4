/*
 * Sends the age range and area list of a Request as a form POST to the default condition creation
 * endpoint and reports the outcome as an Either. request flattens the Request into string pairs
 * through createResultRequest. It then adapts the HTTP listener so that success yields Right(Unit)
 * and failure yields Left with the ApiError.
 */
package com.bellavia.spmodel.provider.registration.desired_condition

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.registration.desired_condition.DesiredConditionProvider
import com.bellavia.spmodel.providerif.registration.desired_condition.DesiredConditionProvider.Request

class DesiredConditionProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : DesiredConditionProvider {

    companion object {
        private const val URL_REGISTRATION_DESIRED_CONDITION = "search/condition/default_create"
    }

    override fun request(
        param: Request,
        onResult: (Either<ApiError, Unit>) -> Unit
    ) {

        val params = createResultRequest(param)

        httpClientIf.requestPost(
            URL_REGISTRATION_DESIRED_CONDITION,
            params,
            Unit::class.java,
            object: OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // The response body is typed Unit and ignored, so any reply the client treats
                    // as successful counts as success.
                    onResult(Either.Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    private fun createResultRequest(
        request: Request
    ): HashMap<String, String> {
        val params = HashMap<String, String>()

        // Both ages go out as their toString forms, for example 20 becomes "20".
        params["from_age"] = request.from_age.toString()
        params["to_age"] = request.to_age.toString()
        // Each area gets its own indexed key, so ["a", "b"] becomes area[0]=a and area[1]=b. An
        // empty list adds no area key at all.
        for((i, v) in request.area.withIndex()) {
            params["area[$i]"] = v
        }

        return params
    }
}
