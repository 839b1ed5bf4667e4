/*
 * Shows present entries in a RecyclerView through RecyclerBaseAdapter's hooks. refreshItems hands
 * the whole list to the base class and redraws every row. onFeatureCreateViewHolder inflates a
 * data-bound row, and onFeatureBindViewHolder fills it from the entry at that position. The one
 * click listener held by the adapter is passed into every bind, so each row reports its own entry.
 */
package com.bellavia.android.matching.adapter.present

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bellavia.android.matching.databinding.AdapterItemPresentListBinding
import com.bellavia.android.matching.itemview.present.PresentItemView
import com.bellavia.android.matching.widget.common.recyclerview.RecyclerBaseAdapter
import com.omiai_jp.R

/**
 * プレゼント一覧のAdapter
 */
class PresentListAdapter : RecyclerBaseAdapter<PresentItemView>() {

    interface OnItemClickListener {
        fun onItemClick(itemView: PresentItemView)
    }

    /**
     * Null until setOnItemClickListener is called. Its value is captured when a row is bound, so
     * rows bound before the setter ignore taps until they are bound again.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Replaces every row with the given list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems(items: List<PresentItemView>) {
        refresh(items)
        // The redraw is requested after refresh, so it happens once the base class has the new
        // items.
        notifyDataSetChanged()
    }

    override fun onFeatureCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<AdapterItemPresentListBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_item_present_list,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onFeatureBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An entry that is not a PresentItemView leaves the holder as it was, with no rebinding.
        val item = objects[position] as? PresentItemView ?: return
        (holder as ViewHolder).bind(item, listener)
    }

    override fun getFeatureItemViewType(position: Int): Int {
        // The layout id doubles as the view type, since every row uses this one layout.
        return R.layout.adapter_item_present_list
    }

    class ViewHolder(
        private val binding: AdapterItemPresentListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every shown value comes from the item using the row's context, so the item decides text,
         * colors and drawables for its state. The holder keeps nothing beyond its binding.
         */
        fun bind(item: PresentItemView, listener: OnItemClickListener?) {
            val context = binding.root.context
            binding.root.background = item.getListItemBackground(context)
            binding.presentIcon.setImageDrawable(item.getPresentIcon(context))
            binding.presentTitle.text = item.title
            binding.receivedStatus.text = item.getReceivedText(context)
            binding.receivedStatus.setTextColor(item.getReceivedTextColor(context))
            binding.receivedStatus.background = item.getReceivedBackground(context)
            binding.receivedDate.text = item.getReceivedTypeDate(context)
            // Re-registered on every bind so a recycled holder reports the item it now shows.
            binding.root.setOnClickListener {
                // The listener is the one passed at bind time. When it is null the tap does
                // nothing.
                listener?.onItemClick(item)
            }
        }
    }
}
