/*
 * Posts a single type field to the questionnaire show endpoint and relays the resulting
 * QuestionnaireURLEntity, or an ApiError, to the caller's listener. request builds the form map
 * through createApiParam and hands it to the HTTP client interface along with the unchanged
 * withEnc flag. An anonymous adapter then unwraps each ApiResponse into its value.
 */
package com.bellavia.spmodel.provider.questionnaire

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.questionnaire.QuestionnaireProvider
import entity.questionnaire.QuestionnaireURLEntity

class QuestionnaireProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) {
    companion object {
        private const val URL_QUESTIONNAIRE_SHOW = "/questionnaire/show"
    }

    /**
     * A new map is built on every call, so no two requests share parameter state.
     */
    private fun createApiParam(param: QuestionnaireProvider.RequestParam): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["type"] = param.type
        return params
    }

    fun request(
        withEnc: Boolean,
        param: QuestionnaireProvider.RequestParam,
        responseListener: QuestionnaireProvider.ResponseListener
    ) {

        httpClientIf.requestPostWithOptionalEnc(
            withEnc,
            URL_QUESTIONNAIRE_SHOW,
            createApiParam(param),
            QuestionnaireURLEntity::class.java,
            object :
                OkHttpClientInterface.ResponseListener<QuestionnaireURLEntity> {
                override fun onResponse(response: ApiResponse<QuestionnaireURLEntity>) {
                    // Only response.value is passed on, so the caller never sees the ApiResponse
                    // wrapper.
                    responseListener.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    responseListener.onErrorResponse(apiError = apiError)
                }
            }
        )
    }
}
