/*
 * Posts to friend/update with no parameters and reports the outcome to a
 * FacebookUpdateFriendProvider listener.
 */
package com.bellavia.spmodel.provider.facebookUpdateFriend

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.facebookUpdateFriend.FacebookUpdateFriendProvider

class FacebookUpdateFriendProviderImpl(private val httpClientIf: OkHttpClientInterface) : FacebookUpdateFriendProvider {
    override fun request(onResult: FacebookUpdateFriendProvider.ResponseListener) {
        this.httpClientIf.requestPost("friend/update",
                null,
                Unit::class.java,
                object : OkHttpClientInterface.ResponseListener<Unit> {
                    // The body is decoded as Unit, so only response.value is passed on and the
                    // rest of the ApiResponse is dropped.
                    override fun onResponse(response: ApiResponse<Unit>) {
                        onResult.onResponse(response.value)
                    }

                    override fun onErrorResponse(apiError: ApiError) {
                        onResult.onErrorResponse(apiError)
                    }

                })
    }

    companion object {}
}
