/*
 * Holds the desired-condition screen's start button and settings container, plus two nullable
 * variables: a DesiredConditionScreenState and a DesiredConditionViewModel. Both setters are
 * abstract, and each getter returns what its setter stored, or null before then.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.registration.desired_condition.DesiredConditionScreenState;
import com.bellavia.android.matching.ui.registration.desired_condition.DesiredConditionViewModel;

/**
 * Views and variables of fragment_desired_condition.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentDesiredConditionBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonStart;

  @NonNull
  public final LinearLayout layoutSetting;

  /**
   * Only stored and returned in this class.
   */
  @Nullable
  protected DesiredConditionScreenState mScreenState;

  @Nullable
  protected DesiredConditionViewModel mViewModel;

  /**
   * The button comes first, then the container; the subclass must pass its slots in this order,
   * which reverses their slot numbers.
   */
  protected FragmentDesiredConditionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonStart,
      LinearLayout layoutSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonStart = buttonStart;
    this.layoutSetting = layoutSetting;
  }

  public abstract void setScreenState(@Nullable DesiredConditionScreenState screenState);

  @Nullable
  public DesiredConditionScreenState getScreenState() {
    return mScreenState;
  }

  public abstract void setViewModel(@Nullable DesiredConditionViewModel viewModel);

  @Nullable
  public DesiredConditionViewModel getViewModel() {
    return mViewModel;
  }
}
