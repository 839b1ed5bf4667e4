/*
 * Blocks one user by posting the target id as to_user_id to relation/block/execute, optionally
 * encrypted. The Long overload converts the id to a string and delegates to the String overload.
 * The response body is discarded, so the listener learns only that the call succeeded or receives
 * the ApiError. A null listener turns the call into a request whose outcome nobody observes.
 */
package com.bellavia.spmodel.providerif.my_history

import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface

class BlockExecuteProvider {
    companion object {}

    interface ResponseListener {
        fun onResponse()
        fun onErrorResponse(apiError: ApiError?)
    }

    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    fun request(withEnc: Boolean, userId: Long, listener: ResponseListener?) {
        request(withEnc, userId.toString(), listener)
    }

    fun request(withEnc: Boolean, userId: String, listener: ResponseListener?) {
        val param: java.util.HashMap<String, String> = java.util.HashMap()
        param["to_user_id"] = userId
        httpClientIf.requestPostWithOptionalEnc(
            withEnc, "relation/block/execute", param,
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>?) {
                    listener?.onResponse()
                }

                override fun onErrorResponse(apiError: ApiError) {
                    listener?.onErrorResponse(apiError)
                }
            })
    }
}
