/*
 * Sends a POST without a body to the invitation create endpoint and hands the resulting
 * InvitationEntity or ApiError to an optional listener. The HTTP client is read from the
 * OsModelSettings singleton when the object is constructed, so that singleton must be set up
 * before this class is created.
 */
package com.bellavia.spmodel.provider.invitation

import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface

import entity.invitation.InvitationEntity

class CodeInvitationCreateProvider {

    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    fun request(listener: ResponseListener?) {
        httpClientIf.requestPost("invitation/create", null,
            InvitationEntity::class.java, object: OkHttpClientInterface.ResponseListener<InvitationEntity> {
                override fun onResponse(response: ApiResponse<InvitationEntity>) {
                    // With a null listener the result is dropped silently, and the same holds for
                    // errors below.
                    listener?.onResponse(response.value as InvitationEntity)
                }
                override fun onErrorResponse(apiError: ApiError) {
                    listener?.onErrorResponse(apiError)
                }
            })
    }

    interface ResponseListener {
        fun onResponse(entity: InvitationEntity)
        fun onErrorResponse(apiError: ApiError)
    }

    companion object {
    }
}
