/*
 * Takes a save flag plus non-null purchase data and signature; the callback reports Unit on
 * success or an ApiError.
 */
package com.bellavia.spmodel.providerif.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

interface RestoreChargeProvider {
    fun request(save: Boolean, param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)
    data class RequestParam(
        val purchaseData: String,
        val signature: String
    )
}
