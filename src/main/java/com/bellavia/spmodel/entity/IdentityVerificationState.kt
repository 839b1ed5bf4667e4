/*
 * Maps the JSON strings "1", "2" and "3" to the three states through their serialized names.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

enum class IdentityVerificationState(private val value: Int) {
    @SerializedName("1") VERIFIED(1),
    @SerializedName("2") VERIFICATION_IN_PROGRESS(2),
    @SerializedName("3") NOT_VERIFIED(3)
}
