/*
 * Defines the parameters and result callback for logging a client operation. The device id and
 * account summary are required, while the operation class, method, parameter and comment may be
 * null.
 */
package com.bellavia.spmodel.providerif.loggingClientOperation

import com.bellavia.spmodel.entity.ApiError

interface LoggingClientOperationProvider {
    data class RequestParam(
        val deviceId: String,
        val accountSummaryEntity: String,
        val clientOperationClass: String?,
        val clientOperationMethod: String?,
        val clientOperationParameter: String?,
        val clientOperationComment: String?
    )

    interface ResponseListener {
        fun onResponse(response: String)
        fun onErrorResponse(apiError: ApiError)
    }
}
