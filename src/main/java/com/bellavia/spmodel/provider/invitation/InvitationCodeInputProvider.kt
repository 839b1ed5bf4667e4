/*
 * Posts an invitation code to the invitation input endpoint and reports only success or failure to
 * an optional listener. The client is taken from the OsModelSettings singleton when the object is
 * built, so that singleton must be ready first.
 */
package com.bellavia.spmodel.provider.invitation

import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface

import java.util.HashMap

class InvitationCodeInputProvider {

    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    fun request(code: String, listener: ResponseListener?) {
        val bodyMap = HashMap<String, String>()
        // The code is the only body field and is sent exactly as given, even when it is empty.
        bodyMap["invitation_code"] = code
        httpClientIf.requestPost("invitation/input", bodyMap,
            object:
                OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>) {
                    // The String value of the response is ignored, so success carries no data to
                    // the listener.
                    listener?.onResponse()
                }
                override fun onErrorResponse(apiError: ApiError) {
                    listener?.onErrorResponse(apiError)
                }
            })
    }

    interface ResponseListener {
        fun onResponse()
        fun onErrorResponse(apiError: ApiError)
    }

    companion object {
    }
}
