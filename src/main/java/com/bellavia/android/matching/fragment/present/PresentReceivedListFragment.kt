/*
 * Received-presents tab: refresh and paging ask the shared list view model for the received set by
 * passing true. A present received on another tab reloads the whole list, but only once the view
 * model is initialized. Taps go to the hosting activity only when it implements
 * OnItemClickListener; otherwise they do nothing.
 */
package com.bellavia.android.matching.fragment.present

import com.bellavia.android.matching.itemview.present.PresentItemView
import com.omiai_jp.R

/**
 * 受取済みのプレゼント一覧
 */
class PresentReceivedListFragment : PresentListFragment() {

    interface OnItemClickListener {
        fun onPresentReceivedListClick(itemView: PresentItemView)
    }

    override val emptyText: String
        get() = getString(R.string.present_received_empty_text)

    override fun refreshPresentList() {
        viewModel.refresh(true)
    }

    override fun loadMorePresentList() {
        viewModel.loadMore(true)
    }

    /**
     * A present received on the other tab joins this one, so the list is loaded again.
     */
    override fun onReceived(presentItemView: PresentItemView) {
        if (isInitializedViewModel()) {
            viewModel.refresh(true)
        }
    }

    override fun onItemClick(itemView: PresentItemView) {
        (activity as? OnItemClickListener)?.onPresentReceivedListClick(itemView)
    }
}
