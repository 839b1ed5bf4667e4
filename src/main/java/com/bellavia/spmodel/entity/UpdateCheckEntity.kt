/*
 * Holds the "is_expired" flag read from JSON, which stays false when the key is absent.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class UpdateCheckEntity {
    @SerializedName(value = "is_expired")
    var isExpired = false
        private set
}
