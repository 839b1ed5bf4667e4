/*
 * Screen data: an optional inquiry ID and the API error shown in the error dialog.
 */
package com.bellavia.android.matching.ui.retired.retireComplete

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class RetireCompleteData(
    val inquiryId: Long? = null,
    val apiError: ApiError = ApiError() // ErrorDialog を出す時に利用
) : Data
