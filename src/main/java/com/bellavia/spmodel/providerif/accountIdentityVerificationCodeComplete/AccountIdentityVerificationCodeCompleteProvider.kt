package com.bellavia.spmodel.providerif.accountIdentityVerificationCodeComplete

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

/**
 * AccountIdentityVerificationCodeCompleteProvider
 */
interface AccountIdentityVerificationCodeCompleteProvider {

    // ========================================================================
    //
    // Inner Class
    //
    // ========================================================================

    data class RequestParam(
        val verificationCode: String
    )

    // ========================================================================
    //
    // Public Member Functions
    //
    // ========================================================================

    fun request(requestParam: RequestParam, onResult: (Either<ApiError, Unit>) -> Unit)

}
