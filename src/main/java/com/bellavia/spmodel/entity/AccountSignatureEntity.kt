/*
 * Holds the nullable "signature" value read from JSON, with a private setter.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class AccountSignatureEntity {
    @SerializedName(value = "signature")
    var signature: String? = null
    private set
}
