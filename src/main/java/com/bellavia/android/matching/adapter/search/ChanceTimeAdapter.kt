/*
 * Feeds a SearchGridAdapter grid from an in-memory SearchInfo list, which callers replace as a
 * whole through refresh, and refresh then redraws the grid.
 */
package com.bellavia.android.matching.adapter.search

import android.content.Context
import com.bellavia.spmodel.entity.search.SearchInfo
import com.bellavia.spmodel.provider.AbsHitProfileManager

class ChanceTimeAdapter(
    private val context: Context?,
    manager: AbsHitProfileManager
) : SearchGridAdapter(context, manager) {

    private val searchList: MutableList<SearchInfo> = mutableListOf()

    override fun getSearchCount(): Int = searchList.size
    override fun getSearchInfo(position: Int): SearchInfo? {
        // A position past the end gives null instead of throwing: with three items lastIndex is 2,
        // so position 3 returns null.
        if (searchList.lastIndex < position) return null
        return searchList[position]
    }

    internal fun refresh(list: List<SearchInfo>) {
        searchList.clear()
        searchList.addAll(list)
        notifyDataSetChanged()
    }
}
