/*
 * Callback-based contract whose success value is a bare String rather than an entity, paired with
 * ApiError.
 */
package com.bellavia.spmodel.providerif.creditStartCustomerPortal

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

interface CreditStartCustomerPortalProvider {
    fun request(callback: (Either<ApiError, String>) -> Unit)
}
