/*
 * Callback-based charge contract with Unit on success; unlike the other google RequestParam
 * classes, both fields here are nullable.
 */
package com.bellavia.spmodel.providerif.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

interface PurchaseChargeProvider {
    fun request(param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)
    data class RequestParam(
        val purchaseData: String?,
        val signature: String?
    )
}
