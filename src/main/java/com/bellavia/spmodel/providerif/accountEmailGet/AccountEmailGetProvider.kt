package com.bellavia.spmodel.providerif.accountEmailGet

import com.bellavia.spmodel.entity.AccountEmailGetEntity
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

/**
 * AccountEmailGetProvider
 */
interface AccountEmailGetProvider {

    // ========================================================================
    //
    // Public Member Functions
    //
    // ========================================================================

    fun request(onResult: (Either<ApiError, AccountEmailGetEntity>) -> Unit)

}
