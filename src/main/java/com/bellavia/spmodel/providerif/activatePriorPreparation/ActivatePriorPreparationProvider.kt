/*
 * Callback-based contract with no parameters; its callback receives an Either holding an ApiError
 * or an ActivatePriorPreparationEntity.
 */
package com.bellavia.spmodel.providerif.activatePriorPreparation

import com.bellavia.spmodel.entity.ActivatePriorPreparationEntity
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

interface ActivatePriorPreparationProvider {
    fun request(callback: (Either<ApiError, ActivatePriorPreparationEntity>) -> Unit)
}
