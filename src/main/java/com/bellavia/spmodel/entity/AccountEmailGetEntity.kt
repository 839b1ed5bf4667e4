/*
 * Holds a nullable "email" value filled in from JSON, with a private setter. Equality and the hash
 * use only email, so two null emails are equal and hash to 0.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class AccountEmailGetEntity {
    @SerializedName("email")
    var email: String? = null
    private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountEmailGetEntity) return false

        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        return email?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AccountEmailGetEntity(email=$email)"
    }
}
