/*
 * Runs the activation prior-preparation request and passes its outcome to the caller as an Either.
 * request posts to the prior-preparation slug with an empty parameter map via the injected
 * OkHttpClientInterface. The anonymous listener adapts the client's two callbacks into one result:
 * Right holding the response value on success, Left holding the ApiError on failure.
 */
package com.bellavia.spmodel.provider.activatePriorPreparation

import com.bellavia.spmodel.entity.ActivatePriorPreparationEntity
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.activatePriorPreparation.ActivatePriorPreparationProvider

import java.util.HashMap

class ActivatePriorPreparationProviderImpl(
    private val httpClientInterface: OkHttpClientInterface
) : ActivatePriorPreparationProvider {

    /**
     * The companion object is empty and holds no shared state.
     */
    companion object {}

    override fun request(onResult: (r: Either<ApiError, ActivatePriorPreparationEntity>) -> Unit) {
        httpClientInterface.requestPost(
            "/activate/prior_preparation",
            HashMap(),
            ActivatePriorPreparationEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<ActivatePriorPreparationEntity> {
                override fun onResponse(response: ApiResponse<ActivatePriorPreparationEntity>) {
                    onResult(Either.Right(response.value))
                }

                override fun onErrorResponse(apiError: com.bellavia.spmodel.entity.ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }
}
