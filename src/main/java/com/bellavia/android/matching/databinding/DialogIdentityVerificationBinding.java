package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of dialog_identity_verification.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class DialogIdentityVerificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final TextView okButton;

  protected DialogIdentityVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView body,
      TextView okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.okButton = okButton;
  }
}
