/*
 * Backs a checkbox list built from a key-to-title map, where each entry becomes an Item. An Item's
 * isSelected starts true when its key appears in the selected list. Checkbox changes made in
 * getView and calls to toggleSelect write straight into the Items. getSelected then reads the
 * selected keys back in the map's iteration order.
 */
package com.bellavia.android.matching.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.omiai_jp.R

/**
 * Both context and items must be non-null; the !! on each throws otherwise.
 */
class KtSelectMultipleListAdapter(
        context: Context?,
        items: Map<String, String>?,
        selected: List<String>?) : ArrayAdapter<KtSelectMultipleListAdapter.Item>(context!!, R.layout.adapter_item_select_multiple) {

    companion object {}

    private class ViewHolder {
        var title: TextView? = null
        var check: CheckBox? = null
    }

    class Item {
        var isSelected: Boolean = false
        var title: String? = null
        var key: String? = null
    }

    /**
     * The rows are kept here rather than in ArrayAdapter's own storage, which stays empty because
     * no objects are passed to super. getCount and getItem read only this list.
     */
    private var list: MutableList<Item>? = null

    init {
        setItem(items, selected)
    }

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun getItem(position: Int): Item? {
        // Positions past the end return null instead of throwing. For example, with size 3,
        // position 3 gives 4 > 3, so the result is null. A negative position still reaches the
        // list access and throws.
        if (position + 1 > list!!.size) {
            return null
        }

        return list!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var convertView = view
        val holder: ViewHolder
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_item_select_multiple, null)
            holder = ViewHolder()
            holder.check = convertView.findViewById<View>(R.id.check) as CheckBox
            holder.title = convertView.findViewById<View>(R.id.title) as TextView
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val contents = getItem(position)
        if (contents != null) {
            // The listener is cleared before isChecked is set. Otherwise a recycled view's old
            // listener would fire and write this row's state into the previously bound Item.
            holder.check?.setOnCheckedChangeListener(null)
            holder.check?.isChecked = contents.isSelected
            holder.check?.setOnCheckedChangeListener { _, isChecked -> contents.isSelected = isChecked }

            holder.title?.text = contents.title
        }

        return convertView!!
    }

    private fun setItem(items: Map<String, String>?, selected: List<String>?) {
        list = ArrayList()

        for (key in items!!.keys) {
            val content = Item()
            content.title = items[key]
            content.key = key
            // With a null selected list, every item starts unselected.
            if (selected != null) {
                content.isSelected = selected.contains(key)
            }
            list!!.add(content)
        }
    }

    /**
     * 選択状態の記録
     */
    fun toggleSelect(position: Int) {
        val content = getItem(position) ?: return

        content.isSelected = !content.isSelected
    }

    /**
     * 選択中の一覧を返す
     */
    fun getSelected(): List<String> {
        val selected = ArrayList<String>()
        for (content in list!!) {
            if (content.isSelected) {
                // The key is never null here because setItem assigns a key to every Item.
                selected.add(content.key!!)
            }
        }
        return selected
    }
}
