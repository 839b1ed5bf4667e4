/*
 * Defines callback contracts for identity verification. check reports a CheckEntity. start sends a
 * last name, first name and birthday and returns a raw string. finish sends a URL issuance time
 * and returns a raw string. Each call reports failure as an ApiError on its own listener type.
 */
package com.bellavia.spmodel.providerif.identityVerification

import com.bellavia.spmodel.entity.ApiError

import entity.activate.CheckEntity

interface IdentityVerificationProvider {
    fun check(listener: CheckResponseListener)

    fun start(withEnc: Boolean, param: StartRequestParam, listener: StartResponseListener)

    data class StartRequestParam(
        val lastName: String,
        val firstName: String,
        val birthday: String
    )

    interface StartResponseListener {
        fun onResponse(response: String)
        fun onErrorResponse(apiError: ApiError)
    }

    fun finish(param: FinishRequestParam, listener: FinishResponseListener)

    data class FinishRequestParam(
        val urlIssuanceTime: String
    )

    interface FinishResponseListener {
        fun onResponse(response: String)
        fun onErrorResponse(apiError: ApiError)
    }

    interface CheckResponseListener {
        fun onResponse(entity: CheckEntity)
        fun onErrorResponse(apiError: ApiError)
    }
}
