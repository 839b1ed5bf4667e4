/*
 * Holds two private codes and compares by value: two instances are equal, and hash alike, when
 * both codes match.
 */
package com.bellavia.spmodel.entity.violation

/**
 * 違反内容確認情報を保持する
 */
class ViolationConfirmInfo(private var code1:String, private var code2:String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViolationConfirmInfo) return false

        if (code1 != other.code1) return false
        if (code2 != other.code2) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code1.hashCode()
        // Mixes the codes as 31 * hash(code1) + hash(code2), so swapping the two codes usually
        // changes the hash.
        result = 31 * result + code2.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViolationConfirmInfo(code1=$code1, code2=$code2)"
    }
}
