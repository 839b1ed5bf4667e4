/*
 * Exposes the container and toolbar include views of an inquiry screen layout and a view-model
 * slot. The subclass passes the views into this constructor and implements setViewModel, while
 * getViewModel returns the stored model.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.inquiry.InquiryViewModel;

/**
 * Views and variables of activity_inquiry.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityInquiryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  /**
   * Null until the subclass setter assigns a model.
   */
  @Nullable
  protected InquiryViewModel mViewModel;

  protected ActivityInquiryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable InquiryViewModel viewModel);

  @Nullable
  public InquiryViewModel getViewModel() {
    return mViewModel;
  }
}
