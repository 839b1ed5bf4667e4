/*
 * Sends violation requests as encrypted POSTs through the injected OkHttpClientInterface and
 * passes the results back to the caller's listeners. Each request builds a string map of
 * parameters, posts it to its own path and names the class the response is parsed into. It also
 * wraps the caller's listener in an adapter that forwards the parsed value on success or the
 * ApiError on failure. The client is the only state the requests share.
 */
package com.bellavia.spmodel.provider.violation

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.violation.ViolationConfirmInfo
import com.bellavia.spmodel.entity.violation.ViolationInfo
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.violation.ViolationProvider
import java.util.HashMap

class ViolationProviderImpl(
    private val httpClientIf: OkHttpClientInterface
) : ViolationProvider {
    override fun requestGet(
        userId: String,
        onResult: ViolationProvider.ResponseGetListener
    ) {
        // Only the user id is sent, under the "user_id" key.
        val params = hashMapOf(
            "user_id" to userId
        )
        httpClientIf.requestPostWithEnc(
            "ctrl/violation",
            params,
            ViolationInfo::class.java,
            object : OkHttpClientInterface.ResponseListener<ViolationInfo> {
                override fun onResponse(response: ApiResponse<ViolationInfo>) {
                    // Only response.value reaches the caller, so any other ApiResponse fields are
                    // dropped here.
                    onResult.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            }
        )
    }

    override fun requestConfirm(
        arrayList: ArrayList<String>,
        onResult: ViolationProvider.ResponseConfirmListener
    ) {
        httpClientIf.requestPostWithEnc(
            "ctrl/violation_confirm",
            createConfirmParams(arrayList),
            ViolationConfirmInfo::class.java,
            object : OkHttpClientInterface.ResponseListener<ViolationConfirmInfo> {
                override fun onResponse(response: ApiResponse<ViolationConfirmInfo>) {
                    onResult.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            }
        )

    }

    /**
     * Reads the list by position, so it needs at least three elements, and fewer throws
     * IndexOutOfBoundsException; any extras are ignored. For example, ["a","3","x"] becomes
     * violation_content=a, violation_point=3 and violation_comment=x.
     */
    private fun createConfirmParams(arrayList: ArrayList<String>): HashMap<String, String> {
        val params = hashMapOf(
            "violation_content" to arrayList[0],
            "violation_point" to arrayList[1],
            "violation_comment" to arrayList[2]
        )
        return params
    }

    override fun requestFinish(
        arrayList: ArrayList<String>,
        onResult: ViolationProvider.ResponseListener
    ) {
        httpClientIf.requestPostWithEnc(
            "ctrl/violation_finish",
            createFinishParams(arrayList),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    onResult.onResponse(response.value)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            }
        )

    }

    /**
     * Uses the same positional rule as createConfirmParams: index 0 goes to code1, index 1 to
     * code2 and index 2 to comment.
     */
    private fun createFinishParams(arrayList: ArrayList<String>): HashMap<String, String> {
        val params = hashMapOf(
            "code1" to arrayList[0],
            "code2" to arrayList[1],
            "comment" to arrayList[2]
        )
        return params
    }

    companion object {}
}
