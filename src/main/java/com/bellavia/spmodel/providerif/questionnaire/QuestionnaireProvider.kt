package com.bellavia.spmodel.providerif.questionnaire

import com.bellavia.spmodel.entity.ApiError
import entity.questionnaire.QuestionnaireURLEntity

interface QuestionnaireProvider {

    /**
     * type is the questionnaire kind, taken from the "type" query of the news link.
     */
    data class RequestParam(
        val type: String
    )

    interface ResponseListener {
        fun onResponse(questionnaireUrlEntity: QuestionnaireURLEntity)

        fun onErrorResponse(apiError: ApiError)
    }
}
