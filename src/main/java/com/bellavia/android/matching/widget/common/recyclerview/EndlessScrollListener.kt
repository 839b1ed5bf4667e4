/*
 * Requests the next page when a linear list has been scrolled to its last item, but only while the
 * attached listener reports the LoadMore state. The listener supplies both the state check and the
 * load action, so nothing is requested before setListener is called.
 */
package com.bellavia.android.matching.widget.common.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class EndlessScrollListener(private val layoutManager: RecyclerView.LayoutManager) :
        RecyclerView.OnScrollListener() {

    private var listener: OnLoadMoreListener? = null

    fun setListener(listener: OnLoadMoreListener) {
        this.listener = listener
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val currentState = listener?.loadState()
        // A missing listener and every state other than LoadMore, including LoadingMore and
        // LoadedAll, stop here.
        if (currentState !is RecyclerLoadState.LoadMore) return

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        // Other layout managers never trigger a load.
        if (layoutManager is LinearLayoutManager) {
            // Example: 5 visible rows starting at position 15 in a 20-item list give 20 >= 20, so
            // a load fires; an empty list reports -1 here, which the second test rejects.
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // 最下部までスクロールされたら次のページを読み込む
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                // onScrolled also comes from inside the list's layout, where an adapter change gets no layout
                recyclerView.post { if (listener?.loadState() is RecyclerLoadState.LoadMore) listener?.onLoadMore() }
            }
        }
    }

    internal interface OnLoadMoreListener {

        fun onLoadMore()

        fun loadState(): RecyclerLoadState

    }

}
