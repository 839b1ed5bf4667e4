/*
 * Declares the binding base for a layout with a FrameLayout container and an included toolbar,
 * kept as public final fields set once in the constructor. It also holds a nullable
 * RetiredViewModel that subclasses store through setViewModel and that getViewModel returns.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.retired.RetiredViewModel;

/**
 * Views and variables of activity_retired.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityRetiredBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Holds the binding object of the included toolbar layout, not its root view.
   */
  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  @Nullable
  protected RetiredViewModel mViewModel;

  protected ActivityRetiredBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable RetiredViewModel viewModel);

  @Nullable
  public RetiredViewModel getViewModel() {
    return mViewModel;
  }
}
