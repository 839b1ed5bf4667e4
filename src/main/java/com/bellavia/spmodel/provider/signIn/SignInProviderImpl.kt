/*
 * Signs an account in by POSTing to account/sign_in through the client's encrypted-post call,
 * after first calling initApiCaller on the same client. createApiParam turns whichever
 * RequestParam variant was given into a form map. An anonymous listener then adapts the client's
 * callbacks to SignInProvider.ResponseListener: on success it passes on only the response's value,
 * and on failure it passes the ApiError unchanged.
 */
package com.bellavia.spmodel.provider.signIn

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.signIn.SignInProvider
import entity.account.AccountTokenEntity
import java.util.HashMap

class SignInProviderImpl(private val httpClientIf: OkHttpClientInterface) : SignInProvider {
    override fun request(param: SignInProvider.RequestParam, onResult: SignInProvider.ResponseListener) {
        // This runs on every sign-in, before the parameters are built and the encrypted post is
        // issued.
        httpClientIf.initApiCaller()
        httpClientIf.requestPostWithEnc(
            "account/sign_in",
            createApiParam(param),
            AccountTokenEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<AccountTokenEntity> {
                override fun onResponse(response: ApiResponse<AccountTokenEntity>) {
                    onResult.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            }
        )
    }

    /**
     * Every branch puts auth_type from the variant's authType code. user_id is added only when
     * userId is non-null, as the decimal text of its toLong() value, so a null userId leaves the
     * key out instead of sending an empty value. The when has no else branch, so a new
     * RequestParam variant needs its own branch here.
     */
    private fun createApiParam(param: SignInProvider.RequestParam): HashMap<String, String> {
        return when (param) {
            is SignInProvider.RequestParam.DeviceId -> HashMap<String, String>().apply {
                put("auth_type", param.authType.code)
                param.userId?.let {
                    put("user_id", it.toLong().toString())
                }
            }
            is SignInProvider.RequestParam.TakeoverCode -> HashMap<String, String>().apply {
                put("auth_type", param.authType.code)
                put("takeover_code", param.takeoverCode)
                put("takeover_pass", param.takeoverPass)
                param.userId?.let {
                    put("user_id", it.toLong().toString())
                }
            }
            is SignInProvider.RequestParam.ThirdParty -> HashMap<String, String>().apply {
                put("auth_type", param.authType.code)
                put("auth_token", param.authToken)
                param.userId?.let {
                    put("user_id", it.toLong().toString())
                }
            }
            is SignInProvider.RequestParam.EmailVerificationCode -> HashMap<String, String>().apply {
                put("auth_type", param.authType.code)
                put("auth_token", param.authToken)
                param.userId?.let {
                    put("user_id", it.toLong().toString())
                }
            }
        }
    }

    companion object {}
}
