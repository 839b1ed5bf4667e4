/*
 * Declares the fields of the desired-condition layout binding: the container frame and the stored
 * view model, with no toolbar. The container is fixed when the binding is constructed. The view
 * model starts null and is read back by getViewModel once a subclass setter has stored it.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.registration.desired_condition.DesiredConditionViewModel;

/**
 * Views and variables of activity_desired_condition.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityDesiredConditionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @Nullable
  protected DesiredConditionViewModel mViewModel;

  protected ActivityDesiredConditionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable DesiredConditionViewModel viewModel);

  @Nullable
  public DesiredConditionViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }
}
