/*
 * Declares the binding base for a layout with a single named FrameLayout container, stored as a
 * public final field in the constructor. It also holds a nullable TopViewModel that subclasses set
 * through setViewModel and getViewModel returns.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.top.TopViewModel;

/**
 * Views and variables of activity_top.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityTopBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @Nullable
  protected TopViewModel mViewModel;

  protected ActivityTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable TopViewModel viewModel);

  @Nullable
  public TopViewModel getViewModel() {
    // Returns null until a model has been stored.
    return mViewModel;
  }
}
