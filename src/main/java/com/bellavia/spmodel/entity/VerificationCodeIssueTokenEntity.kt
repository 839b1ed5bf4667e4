/*
 * Holds a non-null token read from "token", with a default supplied in the constructor. Equality
 * and the hash depend only on the token string, so instances with the same token are
 * interchangeable in sets and maps.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class VerificationCodeIssueTokenEntity(
    @SerializedName("token")
    val token: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerificationCodeIssueTokenEntity) return false

        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }

    override fun toString(): String {
        return "VerificationCodeIssueTokenEntity(token=$token)"
    }
}
