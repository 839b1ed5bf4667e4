/*
 * Pairs a String-keyed contents map with a String-keyed points map and compares instances by map
 * content; the two isNotEquals methods let a caller check each map against another instance on its
 * own.
 */
package com.bellavia.spmodel.entity.violation

class ViolationInfo(val violation_contents : Map<String, String>, val violation_points : Map<String, String>) {
    /**
     * Compares map entries. A null info never equals a map, even an empty one.
     */
    fun isNotEqualsViolationContents(info: ViolationInfo?):Boolean{
        return violation_contents != info?.violation_contents
    }
    fun isNotEqualsViolationPoints(info: ViolationInfo?):Boolean{
        // As with contents, a null info yields true, because the safe call turns the other map
        // into null.
        return violation_points != info?.violation_points
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViolationInfo) return false

        // Map equality compares entries and ignores insertion order, so maps built in a different
        // order still match.
        if (violation_contents != other.violation_contents) return false
        if (violation_points != other.violation_points) return false

        return true
    }

    override fun hashCode(): Int {
        var result = violation_contents.hashCode()
        result = 31 * result + violation_points.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViolationInfo(violation_contents=$violation_contents, violation_points=$violation_points)"
    }


}
