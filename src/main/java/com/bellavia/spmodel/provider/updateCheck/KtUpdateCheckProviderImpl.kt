/*
 * Sends an update-check POST to index/update_check with the caller's version and reports the
 * outcome through one callback. createApiParam builds the parameter map, and the injected
 * OkHttpClientInterface does the HTTP work. Its listener is adapted so that a success arrives as
 * Either.Right and an API error as Either.Left.
 */
package com.bellavia.spmodel.provider.updateCheck

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.UpdateCheckEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.updateCheck.KtUpdateCheckProvider

import java.util.HashMap

public class KtUpdateCheckProviderImpl(private val httpClientIf: OkHttpClientInterface) : KtUpdateCheckProvider {
    override fun request(
        param: KtUpdateCheckProvider.RequestParam,
        onResult: (Either<ApiError, UpdateCheckEntity?>) -> Unit
    ) {
        httpClientIf.requestPost(
            "index/update_check",
            createApiParam(param),
            UpdateCheckEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<UpdateCheckEntity> {
                override fun onResponse(response: ApiResponse<UpdateCheckEntity>) {
                    // The Right side is declared nullable, so the response value is passed on as
                    // it is, with no null check.
                    onResult(Either.Right(response.value))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    private fun createApiParam(param: KtUpdateCheckProvider.RequestParam): HashMap<String, String> {
        val map = HashMap<String, String>()
        // The version is sent as its string form under the single key "version".
        map["version"] = param.version.toString()
        return map
    }

    companion object {}
}
