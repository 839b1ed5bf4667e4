/*
 * Builds a map of six string fields from a RequestParam and posts it to the client operation
 * logging endpoint, then relays the String result or ApiError to a listener. createApiParam runs
 * once per request before the call is made, and its map goes straight to the injected client. The
 * class holds nothing but that client, so separate calls share no other state.
 */
package com.bellavia.spmodel.provider.loggingClientOperation

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.loggingClientOperation.LoggingClientOperationProvider.RequestParam
import com.bellavia.spmodel.providerif.loggingClientOperation.LoggingClientOperationProvider.ResponseListener

import java.util.HashMap

class LoggingClientOperationProviderImpl(private val httpClientIf: OkHttpClientInterface) {
    private fun createApiParam(param: RequestParam): HashMap<String, String> {
        val paramMap = HashMap<String, String>()
        paramMap["device_id"] = param.deviceId
        paramMap["account_summary_entity"] = param.accountSummaryEntity
        // The four client operation fields may be null, and each null becomes an empty string. The
        // map therefore always carries all six keys, for example client_operation_comment mapped
        // to the empty string when no comment is set.
        paramMap["client_operation_class"] = param.clientOperationClass ?: ""
        paramMap["client_operation_method"] = param.clientOperationMethod ?: ""
        paramMap["client_operation_parameter"] = param.clientOperationParameter ?: ""
        paramMap["client_operation_comment"] = param.clientOperationComment ?: ""
        return paramMap
    }

    fun request(param: RequestParam, responseListener: ResponseListener) {
        httpClientIf.requestPost("/logging/client_operation", createApiParam(param),
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>) {
                    responseListener.onResponse(response.value as String)
                }
                override fun onErrorResponse(apiError: ApiError) {
                    responseListener.onErrorResponse(apiError)
                }
            })
    }

    companion object {
    }
}
