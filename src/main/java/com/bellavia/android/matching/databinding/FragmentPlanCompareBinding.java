/*
 * Declares the one id'd image view and the two nullable variables of the plan comparison screen.
 * The subclass supplies the view through the constructor and implements both setters, while the
 * getters here return whatever was last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.planCompare.PlanCompareScreenState;
import com.bellavia.android.matching.ui.planCompare.PlanCompareViewModel;

/**
 * Views and variables of fragment_plan_compare.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentPlanCompareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView planCompareImageView;

  @Nullable
  protected PlanCompareScreenState mScreenState;

  @Nullable
  protected PlanCompareViewModel mViewModel;

  /**
   * Stores the image view passed in by the subclass; _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected FragmentPlanCompareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView planCompareImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.planCompareImageView = planCompareImageView;
  }

  /**
   * Left to the subclass, which decides whether a change leads to a rebind.
   */
  public abstract void setScreenState(@Nullable PlanCompareScreenState screenState);

  @Nullable
  public PlanCompareScreenState getScreenState() {
    return mScreenState;
  }

  public abstract void setViewModel(@Nullable PlanCompareViewModel viewModel);

  @Nullable
  public PlanCompareViewModel getViewModel() {
    return mViewModel;
  }
}
