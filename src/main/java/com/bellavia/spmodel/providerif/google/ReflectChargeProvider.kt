/*
 * Sends non-null purchase data and signature along with a confirm flag; the callback gets Unit on
 * success or an ApiError.
 */
package com.bellavia.spmodel.providerif.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

interface ReflectChargeProvider {
    fun request(confirm: Boolean, param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)
    data class RequestParam(
        val purchaseData: String,
        val signature: String
    )
}
