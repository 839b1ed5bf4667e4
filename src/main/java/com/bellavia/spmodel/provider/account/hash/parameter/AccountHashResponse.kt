/*
 * Holds the hashed user id that Gson reads from a JSON response.
 */
package com.bellavia.spmodel.provider.account.hash.parameter

import com.google.gson.annotations.SerializedName

class AccountHashResponse {
    @SerializedName("hashed_user_id")
    var hashedUserID: String? = null
        private set
}
