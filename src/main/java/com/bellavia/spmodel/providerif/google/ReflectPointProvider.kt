/*
 * Takes a confirm flag and non-null purchase data and signature; its callback receives an Either
 * of ApiError or Unit.
 */
package com.bellavia.spmodel.providerif.google

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

interface ReflectPointProvider {
    fun request(confirm: Boolean, param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)
    data class RequestParam(
        val purchaseData: String,
        val signature: String
    )
}
