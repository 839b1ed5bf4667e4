/*
 * Holds a "count" read from JSON, defaulting to 0. The hash is the count itself, so instances with
 * equal counts are equal and share a hash.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class TutorialDeliverEntity(
    @SerializedName("count")
    val count: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TutorialDeliverEntity) return false

        return count == other.count
    }

    override fun hashCode(): Int {
        return count
    }

    override fun toString(): String {
        return "TutorialDeliverEntity(count=$count)"
    }
}
