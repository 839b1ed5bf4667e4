/*
 * Holds an id read from a differently named JSON key, plus a token, both nullable.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class UuidEntity {
    @SerializedName("x-omiai-api-unique-key")
    var id: String? = null
        private set

    @SerializedName("token")
    var token: String? = null
        private set
}
