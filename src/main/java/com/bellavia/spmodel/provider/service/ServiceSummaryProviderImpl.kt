/*
 * Sends the service summary request as a POST to service/summary. It builds a one-entry form map
 * from the request parameter and hands the caller's listener straight to the HTTP client, so that
 * client parses the response into ServiceSummariesEntity and delivers the callbacks.
 */
package com.bellavia.spmodel.provider.service

import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.service.ServiceSummaryProvider
import entity.service.ServiceSummariesEntity
import java.util.HashMap

/**
 * サービス集計取得 API 実装
 */
class ServiceSummaryProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : ServiceSummaryProvider {

    override fun request(
        param: ServiceSummaryProvider.RequestParam,
        onResult: OkHttpClientInterface.ResponseListener<ServiceSummariesEntity>
    ) {
        httpClientIf.requestPost(
            "service/summary",
            createApiInputParam(param),
            ServiceSummariesEntity::class.java,
            onResult
        )
    }

    /**
     * Only the path value of the request parameter goes into the form map.
     */
    private fun createApiInputParam(param: ServiceSummaryProvider.RequestParam): HashMap<String, String> =
        HashMap<String, String>().apply {
            put("path", param.path)
        }

    companion object {}
}
