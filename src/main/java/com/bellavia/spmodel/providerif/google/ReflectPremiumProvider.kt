/*
 * Same shape as the other reflect contracts: confirm flag, non-null purchase data and signature,
 * and an Either of ApiError or Unit.
 */
package com.bellavia.spmodel.providerif.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

interface ReflectPremiumProvider {
    fun request(confirm: Boolean, param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)
    data class RequestParam(
        val purchaseData: String,
        val signature: String
    )
}
