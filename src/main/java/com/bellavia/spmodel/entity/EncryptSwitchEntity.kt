/*
 * Pairs a path with an integer flag read from the JSON key "amount". Equality needs both fields to
 * match. The hash starts from the path hash, multiplies it by 31 and adds isEncrypt.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class EncryptSwitchEntity {
    /**
     * Stays 0 when the JSON has no "amount" key.
     */
    @SerializedName("amount")
    var isEncrypt = 0
        private set

    /**
     * If path is never set, equals, hashCode and toString all throw
     * UninitializedPropertyAccessException.
     */
    @SerializedName("path")
    lateinit var path: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncryptSwitchEntity) return false

        if (path != other.path) return false
        return isEncrypt == other.isEncrypt
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + isEncrypt
        return result
    }

    override fun toString(): String {
        return "EncryptSwitchEntity(path=$path, isEncrypt=$isEncrypt)"
    }
}
