/*
 * Feeds every CountryNumber constant, in declaration order, to a ListView, with one row per
 * country showing its displayName. getView reuses a recycled row when its tag holds a ViewHolder;
 * otherwise it inflates a new row and tags it, so a reused row skips findViewById.
 */
package com.bellavia.android.matching.smsAuth

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.omiai_jp.R

class CountrySelectAdapter(private var context: Context?): BaseAdapter() {
    private val resId: Int = R.layout.adapter_item_country_select_list
    /**
     * Built from values(), so index i holds the constant whose ordinal is i.
     */
    private val items: List<CountryNumber> = CountryNumber.values().toList()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(p0: Int): Long {
        // Because items follows declaration order, the id equals the position, so row 2 gets id 2.
        return getItem(p0).ordinal.toLong()
    }

    override fun getItem(p0: Int): CountryNumber {
        return items[p0]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v = convertView
        var holder: ViewHolder? = null

        if (convertView == null || convertView.tag == null || convertView.tag !is ViewHolder) {
            val li = LayoutInflater.from(context)
            v = li.inflate(resId,null)
            holder = ViewHolder()
            holder.countryText = v.findViewById(R.id.item_title)

            v.tag = holder
        } else {
            holder = v!!.tag as ViewHolder
        }

        holder.countryText?.text = items[position].displayName()

        return v!!
    }

    private class ViewHolder {
        internal var countryText: TextView? = null
    }
}
