/*
 * Holds references to the received-present list screen's empty-state text, list and
 * pull-to-refresh container, plus the list view model; a subclass fills and updates them.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellavia.android.matching.viewModel.present.PresentListViewModel;

public abstract class FragmentPresentReceivedListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Null until the subclass's setViewModel assigns it.
   */
  protected PresentListViewModel mViewModel;

  /**
   * The field count tells ViewDataBinding how many observed slots to keep.
   */
  protected FragmentPresentReceivedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emptyView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setViewModel(PresentListViewModel viewModel);

  public PresentListViewModel getViewModel() {
    return mViewModel;
  }
}
