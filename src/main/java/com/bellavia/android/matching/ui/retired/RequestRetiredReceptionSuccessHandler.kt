/*
 * Turns a successful retirement-reception API call into a SuccessRetiredProcess dispatch, carrying
 * the inquiryId returned in the SecessionEntity.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationData
import com.bellavia.spmodel.entity.SecessionEntity

/**
 * 退会受付 API 成功
 */
internal class RequestRetiredReceptionSuccessHandler(private val model: RetiredViewModel,
                                                     private val data: Data) : (SecessionEntity) -> Unit {
    override fun invoke(it: SecessionEntity) {
        // Requires RetireConfirmationData; unlike the request success path, the copy keeps the
        // returned inquiryId instead of null and leaves the other fields as they were.
        model.dispatch(RetireConfirmationBusinessLogicState.SuccessRetiredProcess,
                (data as RetireConfirmationData).copy(inquiryId = it.inquiryId))
    }
}
