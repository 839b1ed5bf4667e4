/*
 * Turns a failed retirement-reception API call into a FailedRetiredProcess dispatch on
 * RetiredViewModel, reusing the data captured at construction.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationData
import com.bellavia.spmodel.entity.ApiError

/**
 * 退会受付 API 失敗
 */
internal class RequestRetiredReceptionFailureHandler(private val model: RetiredViewModel,
                                                     private val data: Data) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        // Throws ClassCastException unless the captured data is a RetireConfirmationData.
        val data = data as RetireConfirmationData
        // Only reason and opinion carry over, joined by the ApiError.
        model.dispatch(RetireConfirmationBusinessLogicState.FailedRetiredProcess,
                RetireConfirmationData(data.retireReason, data.retireOpinion, apiError))
    }
}
