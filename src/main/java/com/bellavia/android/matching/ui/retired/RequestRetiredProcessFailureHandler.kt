/*
 * Turns a failed retirement-request API call into a FailedRetiredProcess dispatch on
 * RetiredViewModel, using the request data captured at construction.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationData
import com.bellavia.spmodel.entity.ApiError

/**
 * 退会申請 API 失敗
 */
internal class RequestRetiredProcessFailureHandler(private val model: RetiredViewModel,
                                                   private val data: Data) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        // Throws ClassCastException unless the captured data is a RetireConfirmationData.
        val data = data as RetireConfirmationData
        // Only reason and opinion carry over, and the ApiError is added.
        model.dispatch(RetireConfirmationBusinessLogicState.FailedRetiredProcess,
                RetireConfirmationData(data.retireReason, data.retireOpinion, apiError))
    }
}
