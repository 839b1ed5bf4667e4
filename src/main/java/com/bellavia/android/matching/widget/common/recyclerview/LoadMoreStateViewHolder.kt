/*
 * Holds the footer row that RecyclerBaseAdapter shows at the end of the list while a further page
 * loads; the adapter never binds it, so the row stays as inflated.
 */
package com.bellavia.android.matching.widget.common.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bellavia.android.matching.databinding.LoadMoreFooterBinding
import com.omiai_jp.R

internal class LoadMoreStateViewHolder(binding: LoadMoreFooterBinding)
    : RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun create(parent: ViewGroup): LoadMoreStateViewHolder {
            // The parent supplies layout params, while attachToRoot false leaves attaching the row
            // to RecyclerView.
            val binding = DataBindingUtil.inflate<LoadMoreFooterBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.load_more_footer,
                    parent,
                    false
            )
            return LoadMoreStateViewHolder(binding)
        }

    }

}
