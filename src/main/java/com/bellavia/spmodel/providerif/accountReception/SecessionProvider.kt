/*
 * Callback-based contract for a secession request: the caller supplies a RequestParam and receives
 * an Either of ApiError or SecessionEntity.
 */
package com.bellavia.spmodel.providerif.accountReception

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.SecessionEntity
import com.bellavia.spmodel.function.Either

interface SecessionProvider {
    fun request(param: RequestParam, callback: (Either<ApiError, SecessionEntity>) -> Unit)

    /**
     * Both reason and comment are non-null strings, so callers must pass an empty value rather
     * than null.
     */
    data class RequestParam(val reason: String, val comment: String)
}
