/*
 * Unreceived-presents tab: refresh and paging pass false to the view model to get the unreceived
 * set. A present received elsewhere is removed from this list by its presentIssueId rather than
 * reloaded, and only once the view model is initialized. Taps go to the hosting activity only when
 * it implements OnItemClickListener.
 */
package com.bellavia.android.matching.fragment.present

import com.bellavia.android.matching.itemview.present.PresentItemView
import com.omiai_jp.R

/**
 * 未受取のプレゼント一覧
 */
class PresentUnreceivedListFragment : PresentListFragment() {

    interface OnItemClickListener {
        fun onPresentUnreceivedListClick(itemView: PresentItemView)
    }

    override val emptyText: String
        get() = getString(R.string.present_unreceived_empty_text)

    override fun refreshPresentList() {
        viewModel.refresh(false)
    }

    override fun loadMorePresentList() {
        viewModel.loadMore(false)
    }

    /**
     * A received or expired present leaves this tab.
     */
    override fun onReceived(presentItemView: PresentItemView) {
        if (isInitializedViewModel()) {
            viewModel.removeListItem(presentItemView.presentIssueId)
        }
    }

    override fun onItemClick(itemView: PresentItemView) {
        (activity as? OnItemClickListener)?.onPresentUnreceivedListClick(itemView)
    }
}
