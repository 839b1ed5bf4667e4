/*
 * Wraps the two verification-code endpoints behind the provider interface, and each one is a POST
 * through the injected OkHttpClientInterface. Issuing a token sends the email address and reports
 * back through a listener object. Sending the code posts the token and reports back through an
 * Either callback. Both calls share one Request type, and each builder copies into a fresh map
 * only the single field its endpoint needs.
 */
package com.bellavia.spmodel.provider.verificationCode

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.VerificationCodeIssueTokenEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.verificationCode.VerificationCodeProvider

import java.util.HashMap

/**
 * 認証用確認コードAPIプロバイダー実装
 */
public class VerificationCodeProviderImpl(
        private val httpClientIf: OkHttpClientInterface
) : VerificationCodeProvider {

    /**
     * The caller's listener gets either the entity taken from the response or the ApiError
     * unchanged.
     */
    override fun requestIssueToken(
            param: VerificationCodeProvider.Request,
            listener: VerificationCodeProvider.IssueTokenResponseListener<VerificationCodeIssueTokenEntity>) {
        httpClientIf.requestPost(
                "account/verification_code/issue_token",
                createIssueTokenRequest(param),
                VerificationCodeIssueTokenEntity::class.java,
                object : OkHttpClientInterface.ResponseListener<VerificationCodeIssueTokenEntity> {
                    override fun onResponse(response: ApiResponse<VerificationCodeIssueTokenEntity>) {
                        listener.onResponse(response.value)
                    }

                    override fun onErrorResponse(apiError: ApiError) {
                        listener.onErrorResponse(apiError)
                    }
                }
        )
    }

    /**
     * The reply is parsed as Unit, so a success carries no data back to the caller.
     */
    override fun requestSend(
            param: VerificationCodeProvider.Request,
            onResult: (Either<ApiError, Unit?>) -> Unit) {
        httpClientIf.requestPost(
                "account/verification_code/send",
                createSendRequest(param),
                Unit::class.java,
                object : OkHttpClientInterface.ResponseListener<Unit> {
                    override fun onResponse(response: ApiResponse<Unit>) {
                        // Right always holds Unit here, and the response object itself is never
                        // read.
                        onResult(Either.Right(Unit))
                    }

                    override fun onErrorResponse(apiError: ApiError) {
                        onResult(Either.Left(apiError))
                    }
                }
        )
    }

    /**
     * 認証用確認コード発行リクエスト生成
     *
     * @param request リクエスト
     * @return リクエストパラメータ
     */
    private fun createIssueTokenRequest(request: VerificationCodeProvider.Request) : HashMap<String, String> {
        val map = HashMap<String, String>()
        // Only emailAddress is sent, and the token in the same Request is ignored for this call.
        map["email"] = request.emailAddress
        return map
    }

    /**
     * 認証用確認コード送信リクエスト生成
     *
     * @param request リクエスト
     * @return リクエストパラメータ
     */
    private fun createSendRequest(request: VerificationCodeProvider.Request) : HashMap<String, String> {
        val map = HashMap<String, String>()
        // Only the token is sent, and the email address is left out of this request.
        map["token"] = request.token
        return map
    }

    companion object {}
}
