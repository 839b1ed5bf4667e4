/*
 * Holds the about screen's WebView and a nullable view model; the subclass implements setViewModel
 * to fill mViewModel, which getViewModel returns.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.aboutApp.AboutAppViewModel;

/**
 * Views and variables of fragment_about_app.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentAboutAppBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * Null until a view model is set.
   */
  @Nullable
  protected AboutAppViewModel mViewModel;

  protected FragmentAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  /**
   * Abstract, so the subclass decides whether setting it also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AboutAppViewModel viewModel);

  @Nullable
  public AboutAppViewModel getViewModel() {
    return mViewModel;
  }
}
