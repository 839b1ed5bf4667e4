/*
 * Declares verification-code calls that share one Request of token and email address.
 * requestIssueToken answers through a listener with separate success and error methods.
 * requestSend answers through a callback given an Either of ApiError or a possibly null Unit, so
 * success carries no data.
 */
package com.bellavia.spmodel.providerif.verificationCode

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.VerificationCodeIssueTokenEntity
import com.bellavia.spmodel.function.Either

interface VerificationCodeProvider {

    interface IssueTokenResponseListener<T> {
        fun onResponse(response: VerificationCodeIssueTokenEntity)
        fun onErrorResponse(error: ApiError)
    }

    data class Request(
            val token: String,
            val emailAddress: String
    )

    fun requestIssueToken(
            request: Request,
            listener: IssueTokenResponseListener<VerificationCodeIssueTokenEntity>)

    fun requestSend(request: Request, callback: (Either<ApiError, Unit?>) -> Unit)
}
