/*
 * Callback-based contract that takes no input and hands its callback an Either of ApiError or
 * AccountSignatureEntity.
 */
package com.bellavia.spmodel.providerif.accountSignature

import com.bellavia.spmodel.entity.AccountSignatureEntity
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

interface AccountSignatureProvider {
    fun request(callback: (Either<ApiError, AccountSignatureEntity>) -> Unit)
}
