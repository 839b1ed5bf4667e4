/*
 * Declares the fields of the email-authentication layout binding: the container frame, the
 * included toolbar binding and the stored view model. These views are set once in the constructor
 * from what the subclass found. The view model is null until a setter stores it, and getViewModel
 * reads it back unchanged.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationViewModel;

/**
 * Views and variables of activity_email_authentication.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityEmailAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  @Nullable
  protected EmailAuthenticationViewModel mViewModel;

  protected ActivityEmailAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    // The toolbar is held as a nested binding, so its views are reached through this field.
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable EmailAuthenticationViewModel viewModel);

  @Nullable
  public EmailAuthenticationViewModel getViewModel() {
    return mViewModel;
  }
}
