/*
 * Base binding for a layout whose only named child is a FrameLayout container, with a view model
 * slot that the subclass fills.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.acceptRule.AcceptRuleViewModel;

public abstract class ActivityAcceptRuleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Returned by getViewModel after the subclass's setViewModel stores it.
   */
  protected AcceptRuleViewModel mViewModel;

  protected ActivityAcceptRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(AcceptRuleViewModel viewModel);

  public AcceptRuleViewModel getViewModel() {
    return mViewModel;
  }
}
