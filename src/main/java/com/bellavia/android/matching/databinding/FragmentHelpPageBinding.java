/*
 * Holds the help page's WebView and progress bar area, plus a HelpPageViewModel variable whose
 * setter a subclass implements. getViewModel returns the stored model, or null before then.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.helpPage.HelpPageViewModel;

/**
 * Views and variables of fragment_help_page.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentHelpPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progressbarArea;

  @NonNull
  public final WebView webView;

  @Nullable
  protected HelpPageViewModel mViewModel;

  /**
   * The progress area comes first, then the WebView; the subclass must pass its slots in this
   * order.
   */
  protected FragmentHelpPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progressbarArea,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressbarArea = progressbarArea;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable HelpPageViewModel viewModel);

  @Nullable
  public HelpPageViewModel getViewModel() {
    return mViewModel;
  }
}
