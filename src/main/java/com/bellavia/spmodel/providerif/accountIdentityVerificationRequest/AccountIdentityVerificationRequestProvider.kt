package com.bellavia.spmodel.providerif.accountIdentityVerificationRequest

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

/**
 * AccountIdentityVerificationRequestProvider
 */
interface AccountIdentityVerificationRequestProvider {

    // ========================================================================
    //
    // Inner Class
    //
    // ========================================================================
    data class RequestParam(
        val email: String,
        val mailType: Int = 0
    )
    // ========================================================================
    //
    // Public Member Functions
    //
    // ========================================================================

    fun request(requestParam: RequestParam, onResult: (Either<ApiError, Unit>) -> Unit)

}
