/*
 * Holds a nullable nonce and its id, read from the keys "nonceID" and "nonce". Both values must
 * match for two instances to be equal. A null value adds 0 to the hash, so two all-null instances
 * are equal and share the hash 0.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class LineNonceEntity {
    @SerializedName("nonceID")
    var nonceId: String? = null
    private set

    @SerializedName("nonce")
    var nonce: String? = null
    private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineNonceEntity) return false

        if (nonceId != other.nonceId) return false
        if (nonce != other.nonce) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, a null nonceId with nonce hash h gives 31 * 0 + h = h.
        var result = nonceId?.hashCode() ?: 0
        result = 31 * result + (nonce?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LineNonceEntity(nonceId=$nonceId, nonce=$nonce)"
    }
}
