/*
 * Exposes a load-more list view and a swipe-refresh layout, both supplied by a subclass
 * constructor and final afterwards. No variables or getters are declared, so callers use the two
 * fields directly.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoadMoreListViewBinding extends ViewDataBinding {
    @NonNull
    public final com.bellavia.android.matching.widget.common.list_view.LoadMoreListView loadMoreListView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * The two views are stored in the order given.
     */
    protected LoadMoreListViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.bellavia.android.matching.widget.common.list_view.LoadMoreListView loadMoreListView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadMoreListView = loadMoreListView;
        this.swipeRefresh = swipeRefresh;
    }

}
