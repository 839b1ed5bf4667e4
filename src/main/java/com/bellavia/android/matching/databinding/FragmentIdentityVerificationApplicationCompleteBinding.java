/*
 * Declares the application-complete binding: one button view plus two nullable variables, the
 * screen state and the view model. Each getter returns whatever its setter last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationViewModel;
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteScreenState;

/**
 * Views and variables of fragment_identity_verification_application_complete.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentIdentityVerificationApplicationCompleteBinding extends ViewDataBinding {
  /**
   * Final, and assigned only by the constructor from the mapped view.
   */
  @NonNull
  public final Button checkPurchaseStatusButton;

  @Nullable
  protected IdentityVerificationApplicationCompleteScreenState mScreenState;

  @Nullable
  protected IdentityVerificationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected FragmentIdentityVerificationApplicationCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button checkPurchaseStatusButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkPurchaseStatusButton = checkPurchaseStatusButton;
  }

  public abstract void setScreenState(@Nullable IdentityVerificationApplicationCompleteScreenState screenState);

  @Nullable
  public IdentityVerificationApplicationCompleteScreenState getScreenState() {
    return mScreenState;
  }

  public abstract void setViewModel(@Nullable IdentityVerificationViewModel viewModel);

  @Nullable
  public IdentityVerificationViewModel getViewModel() {
    return mViewModel;
  }
}
