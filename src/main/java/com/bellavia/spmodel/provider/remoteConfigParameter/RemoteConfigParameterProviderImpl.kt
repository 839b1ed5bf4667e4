/*
 * Reports a set of remote config values, along with device and app details, to a logging endpoint
 * as a form POST and returns only success or failure. request builds the form through
 * createApiParam and posts it with a Unit response type. The listener callbacks are mapped to
 * Either.Right(Unit) or to Either.Left carrying the ApiError.
 */
package com.bellavia.spmodel.provider.remoteConfigParameter

import com.google.gson.Gson
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.remoteConfigParameter.RemoteConfigParameterProvider

internal class RemoteConfigParameterProviderImpl(private val httpClientIf: OkHttpClientInterface) :
    RemoteConfigParameterProvider {
    companion object {
        private const val URL_LOGGING_REMOTE_CONFIG_PARAMETER = "logging/remote_config_parameter"
    }

    override fun request(
        param: RemoteConfigParameterProvider.RequestParam,
        onResult: (Either<ApiError, Unit>) -> Unit
    ) {
        httpClientIf.requestPost(
            URL_LOGGING_REMOTE_CONFIG_PARAMETER,
            createApiParam(param),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    // The server's reply carries no data used here, so success is just
                    // Right(Unit).
                    onResult(Either.Right(Unit))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    private fun createApiParam(param: RemoteConfigParameterProvider.RequestParam): HashMap<String, String> {
        val params = HashMap<String, String>()
        // configs is serialized into one JSON string with a fresh Gson instance, so the whole
        // collection travels in a single form field.
        params["remote_config_parameter"] = Gson().toJson(param.configs)
        // The os value is fixed, while the remaining device and app fields are copied straight
        // from the request.
        params["os"] = "Android"
        params["os_version"] = param.osVersion
        params["app_version"] = param.appVersion
        params["model"] = param.model
        params["brand"] = param.brand
        return params
    }
}
