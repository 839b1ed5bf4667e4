package com.bellavia.spmodel.providerif.accountIdentityVerification

/**
 * AccountIdentityVerificationCompleteProvider
 */
interface AccountIdentityVerificationCompleteProvider {

    // ========================================================================
    //
    // Inner Class
    //
    // ========================================================================

    data class RequestParam(
        val requestId: String
    )

}
