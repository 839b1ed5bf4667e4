/*
 * Base binding for a history list screen layout with a FrameLayout container, an included toolbar
 * and a view model slot that the subclass fills.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.my_history.ArchiveListViewModel;

public abstract class ActivityArchiveListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  /**
   * Exposed through getViewModel and assigned by the subclass's setViewModel.
   */
  protected ArchiveListViewModel mViewModel;

  protected ActivityArchiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(ArchiveListViewModel viewModel);

  public ArchiveListViewModel getViewModel() {
    return mViewModel;
  }
}
