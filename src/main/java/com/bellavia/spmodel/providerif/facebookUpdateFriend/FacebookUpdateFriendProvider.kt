/*
 * Listener-based request whose success callback carries only Unit, so callers learn just
 * completion or an ApiError.
 */
package com.bellavia.spmodel.providerif.facebookUpdateFriend

import com.bellavia.spmodel.entity.ApiError

interface FacebookUpdateFriendProvider {
    fun request(listener: ResponseListener)
    interface ResponseListener {
        fun onResponse(response: Unit)
        fun onErrorResponse(error: ApiError)
    }
}
