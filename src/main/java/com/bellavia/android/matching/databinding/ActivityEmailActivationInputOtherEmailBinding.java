/*
 * Declares the fields of the binding for the screen that takes another email address: the
 * container frame, the included toolbar binding and the stored view model. The subclass finds the
 * views and passes them to the constructor, which keeps them as public fields. The view model
 * field is null until setViewModel stores one, and getViewModel returns that stored value.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.emailActivation.inputother.EmailActivationInputOtherMailViewModel;

/**
 * Views and variables of activity_email_activation_input_other_email.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityEmailActivationInputOtherEmailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  @Nullable
  protected EmailActivationInputOtherMailViewModel mViewModel;

  protected ActivityEmailActivationInputOtherEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    // The included toolbar is its own binding object, so its views are reached through this field.
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable EmailActivationInputOtherMailViewModel viewModel);

  @Nullable
  public EmailActivationInputOtherMailViewModel getViewModel() {
    return mViewModel;
  }
}
