/*
 * Declares a callback-based contract for fetching identity verification state; results arrive as
 * an Either of ApiError or IdentityVerificationStateEntity.
 */
package com.bellavia.spmodel.providerif.accountIdentityVerificationState

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.IdentityVerificationStateEntity
import com.bellavia.spmodel.function.Either

interface AccountIdentityVerificationStateProvider {
    fun request(callback: (Either<ApiError, IdentityVerificationStateEntity>) -> Unit)
}
