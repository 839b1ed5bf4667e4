/*
 * Backs a SearchGridAdapter grid with a replaceable SearchInfo list. It draws InfeedInfo entries
 * itself and leaves every other item to the parent's getView. The overridden getSearchCount and
 * getSearchInfo expose the list to the parent class, and refresh swaps the list and triggers a
 * redraw.
 */
package com.bellavia.android.matching.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView
import com.bellavia.spmodel.entity.search.InfeedInfo
import com.bellavia.spmodel.entity.search.SearchInfo
import com.bellavia.spmodel.provider.AbsHitProfileManager
import com.omiai_jp.R

class SearchRecommendAdapter(
    private val context: Context?,
    manager: AbsHitProfileManager
) : SearchGridAdapter(context, manager) {

    private val searchList: MutableList<SearchInfo> = mutableListOf()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // An InfeedInfo item gets a newly inflated view on every call, and convertView is not
        // reused for it.
        return when(val item = getItem(position)) {
            is InfeedInfo -> {
                // In-feed items reuse the grid layout showing only the image
                LayoutInflater.from(context).inflate(R.layout.adapter_item_search_grid, null).apply {
                    this?.tag = null
                    findViewById<ProfilePhotoImageView>(R.id.main_photo).load(item.image)
                    // Hiding the user areas with INVISIBLE rather than GONE keeps their layout
                    // space, so the in-feed cell keeps the same size as the profile cells around
                    // it.
                    findViewById<View>(R.id.base_sub_layout).background = null
                    findViewById<View>(R.id.label_premium).visibility = View.INVISIBLE
                    findViewById<View>(R.id.new_image).visibility = View.INVISIBLE
                    findViewById<View>(R.id.user_information_area).visibility = View.INVISIBLE
                    findViewById<View>(R.id.user_information_sub_area).visibility = View.INVISIBLE
                }!!
            }
            else -> super.getView(position, convertView, parent)!!
        }
    }

    override fun getSearchCount(): Int = searchList.size
    override fun getSearchInfo(position: Int): SearchInfo? {
        // Positions past the end return null here as well.
        if (searchList.lastIndex < position) return null
        return searchList[position]
    }
    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list stay
     * hidden until the next refresh.
     */
    fun refresh(list: List<SearchInfo>) {
        searchList.clear()
        searchList.addAll(list)
        notifyDataSetChanged()
    }
}
