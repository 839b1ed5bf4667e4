/*
 * Describes paging state: whether another page exists and the offset to request it from. Equality
 * needs both fields to match. The hash is the Boolean hash times 31 plus the offset.
 */
package com.bellavia.spmodel.entity

class PageEntity (
    val hasNext: Boolean,
    val nextOffset: Int){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageEntity) return false

        if (hasNext != other.hasNext) return false
        if (nextOffset != other.nextOffset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hasNext.hashCode()
        result = 31 * result + nextOffset.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageEntity(hasNext=$hasNext, nextOffset=$nextOffset)"
    }
}
