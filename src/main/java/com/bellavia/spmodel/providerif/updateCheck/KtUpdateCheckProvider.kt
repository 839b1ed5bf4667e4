/*
 * Declares one update check call: the caller passes its version as an Int and gets back an
 * ApiError or a possibly null UpdateCheckEntity.
 */
package com.bellavia.spmodel.providerif.updateCheck

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.UpdateCheckEntity
import com.bellavia.spmodel.function.Either

interface KtUpdateCheckProvider {

    data class RequestParam(
            val version: Int
    )

    fun request(param: RequestParam, callback: (Either<ApiError, UpdateCheckEntity?>) -> Unit)
}
