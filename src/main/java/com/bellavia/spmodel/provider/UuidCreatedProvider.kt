/*
 * Contract for fetching a UuidEntity, handing either an ApiError or the entity to a callback.
 */
package com.bellavia.spmodel.provider

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.UuidEntity
import com.bellavia.spmodel.function.Either

interface UuidCreatedProvider {
    fun request(onResult: (Either<ApiError, UuidEntity>) -> Unit)
}
