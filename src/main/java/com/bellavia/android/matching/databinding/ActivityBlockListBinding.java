/*
 * Base binding for a block list screen layout holding a FrameLayout container, an included toolbar
 * and a view model slot that the subclass fills.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.my_history.block_list.BlockListViewModel;

public abstract class ActivityBlockListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  /**
   * Returned by getViewModel; the subclass is expected to assign it in setViewModel.
   */
  protected BlockListViewModel mViewModel;

  protected ActivityBlockListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(BlockListViewModel viewModel);

  public BlockListViewModel getViewModel() {
    return mViewModel;
  }
}
