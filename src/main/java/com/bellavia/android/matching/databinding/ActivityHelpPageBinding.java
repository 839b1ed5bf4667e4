/*
 * Gives a help screen's layout binding its container and toolbar include views plus a view-model
 * slot. The subclass fills the views through this constructor and implements setViewModel, and
 * getViewModel returns the stored field.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.helpPage.HelpPageViewModel;

/**
 * Views and variables of activity_help_page.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityHelpPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  /**
   * Null until the subclass setter stores a model.
   */
  @Nullable
  protected HelpPageViewModel mViewModel;

  protected ActivityHelpPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable HelpPageViewModel viewModel);

  @Nullable
  public HelpPageViewModel getViewModel() {
    return mViewModel;
  }
}
