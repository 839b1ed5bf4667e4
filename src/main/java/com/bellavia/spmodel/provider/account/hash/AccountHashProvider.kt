/*
 * Declares only a nested listener whose two callbacks each receive the url together with either an
 * AccountHashResponse or an ApiError.
 */
package com.bellavia.spmodel.provider.account.hash

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.account.hash.parameter.AccountHashResponse

interface AccountHashProvider {
    interface ResponseListener {
        fun onResponse(url: String, response: AccountHashResponse)
        fun onErrorResponse(url: String, apiError: ApiError)
    }

}
