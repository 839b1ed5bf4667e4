/*
 * Toggles the archive state of the relation with one user by posting that user's ID to
 * relation/archive/toggle, passing the encrypt flag on to the HTTP client. The Long overload turns
 * the ID into text and delegates to the String overload.
 */
package com.bellavia.spmodel.providerif.my_history

import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface

class RelationArchiveToggleProvider {
    companion object {}

    interface ResponseListener {
        fun onResponse()
        fun onErrorResponse(apiError: ApiError)
    }
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf
    fun request(encrypt: Boolean, userId: Long, listener: ResponseListener?) {
        request(encrypt, userId.toString(), listener)
    }
    fun request(encrypt: Boolean, userId: String, listener: ResponseListener?) {
        val parameter: HashMap<String, String> = hashMapOf("to_user_id" to userId)
        httpClientIf.requestPostWithOptionalEnc(encrypt, "relation/archive/toggle", parameter,object : OkHttpClientInterface.ResponseListener<String>{
            // The response body is ignored, even when it is null, and only completion is reported.
            override fun onResponse(response: ApiResponse<String>?) {
                listener?.onResponse()
            }

            // Errors reach the listener unchanged, with no special cases.
            override fun onErrorResponse(apiError: ApiError) {
                listener?.onErrorResponse(apiError)
            }
        })
    }
}
