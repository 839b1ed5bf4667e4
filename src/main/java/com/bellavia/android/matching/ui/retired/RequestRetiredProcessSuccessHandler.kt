/*
 * Turns a successful retirement-request API call, which yields only Unit, into a
 * SuccessRetiredProcess dispatch on RetiredViewModel.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationBusinessLogicState
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationData

/**
 * 退会申請 API 成功
 */
internal class RequestRetiredProcessSuccessHandler(private val model: RetiredViewModel,
                                                   private val data: Data) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // Requires RetireConfirmationData; the copy clears inquiryId to null, as the Unit result
        // carries none.
        model.dispatch(RetireConfirmationBusinessLogicState.SuccessRetiredProcess,
                (data as RetireConfirmationData).copy(inquiryId = null))
    }
}
