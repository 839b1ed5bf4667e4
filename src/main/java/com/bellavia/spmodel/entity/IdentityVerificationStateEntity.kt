/*
 * Wraps one verification state decoded from "state_type". Equality and the hash depend only on
 * that state. An enum's hash is identity-based, so it stays stable for one run but not between
 * runs.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class IdentityVerificationStateEntity(
        @SerializedName("state_type")
        val stateType: IdentityVerificationState)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentityVerificationStateEntity) return false

        if (stateType != other.stateType) return false

        return true
    }

    override fun hashCode(): Int {
        return stateType.hashCode()
    }

    override fun toString(): String {
        return "IdentityVerificationStateEntity(stateType=$stateType)"
    }}
