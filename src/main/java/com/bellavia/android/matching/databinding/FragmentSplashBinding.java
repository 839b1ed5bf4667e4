package com.bellavia.android.matching.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.splash.SplashViewModel;

/**
 * Views and variables of fragment_splash.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentSplashBinding extends ViewDataBinding {
  @Nullable
  protected SplashViewModel mViewModel;

  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SplashViewModel viewModel);

  @Nullable
  public SplashViewModel getViewModel() {
    return mViewModel;
  }
}
