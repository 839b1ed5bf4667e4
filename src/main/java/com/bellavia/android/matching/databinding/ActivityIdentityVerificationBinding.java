/*
 * Holds the container and toolbar include views of an identity verification layout along with a
 * view-model slot, on top of ViewDataBinding. The subclass hands the views in at construction and
 * implements setViewModel, and getViewModel returns whatever model it last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationViewModel;

/**
 * Views and variables of activity_identity_verification.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityIdentityVerificationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  /**
   * Remains null until the subclass's setViewModel assigns it.
   */
  @Nullable
  protected IdentityVerificationViewModel mViewModel;

  protected ActivityIdentityVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable IdentityVerificationViewModel viewModel);

  @Nullable
  public IdentityVerificationViewModel getViewModel() {
    return mViewModel;
  }
}
