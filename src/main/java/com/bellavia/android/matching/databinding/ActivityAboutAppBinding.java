/*
 * Base binding for a layout with a FrameLayout container and an included toolbar, plus a view
 * model slot that the subclass fills through setViewModel.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.aboutApp.AboutAppViewModel;

public abstract class ActivityAboutAppBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  /**
   * Returned by getViewModel; the subclass writes it in setViewModel.
   */
  protected AboutAppViewModel mViewModel;

  protected ActivityAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(AboutAppViewModel viewModel);

  public AboutAppViewModel getViewModel() {
    return mViewModel;
  }
}
