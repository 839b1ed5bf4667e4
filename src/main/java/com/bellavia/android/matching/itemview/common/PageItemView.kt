/*
 * Copies a page entity's paging state into a value saying whether more items exist and which
 * offset to request next.
 */
package com.bellavia.android.matching.itemview.common

import com.bellavia.spmodel.entity.PageEntity

data class PageItemView(val hasNext: Boolean, val offset: Int) {
    companion object {

        fun toItemView(entity: PageEntity) = PageItemView(
            hasNext = entity.hasNext,
            offset = entity.nextOffset
        )
    }
}
