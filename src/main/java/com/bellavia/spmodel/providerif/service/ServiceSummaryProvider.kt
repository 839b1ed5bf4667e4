package com.bellavia.spmodel.providerif.service

import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import entity.service.ServiceSummariesEntity

interface ServiceSummaryProvider {

    /**
     * path names the service setting to read, e.g. a ServiceSummaryPath's path or "/enabled/line".
     */
    data class RequestParam(
        val path: String
    )

    /**
     * Settings the app reads at start. An amount of 1 in the answer means enabled.
     */
    enum class ServiceSummaryPath(val path: String) {
        IdentityVerificationEnabled("/identity_verification/enabled"),
        SignUpInputItemsRequiredEnabled("/sign_up_input_items_required/enabled"),
    }

    /**
     * The listener gets the parsed ServiceSummariesEntity or the ApiError.
     */
    fun request(
        param: RequestParam,
        onResult: OkHttpClientInterface.ResponseListener<ServiceSummariesEntity>
    )
}
