/*
 * Declares the binding base for a layout whose only named view is a FrameLayout container, kept as
 * a public final field set in the constructor. It also holds a nullable SplashViewModel that
 * subclasses write in setViewModel and getViewModel reads back.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.splash.SplashViewModel;

/**
 * Views and variables of activity_splash.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @Nullable
  protected SplashViewModel mViewModel;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable SplashViewModel viewModel);

  @Nullable
  public SplashViewModel getViewModel() {
    // Returns null until setViewModel has stored a model.
    return mViewModel;
  }
}
