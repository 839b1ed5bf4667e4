/*
 * Holds two views of an identification dialog, a button and a close image, as final fields set
 * once by the constructor; the class declares no variables.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of dialog_identification_ng_upper_limit_exceeded.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class DialogIdentificationNgUpperLimitExceededBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonInquiryForm;

  @NonNull
  public final ImageView dialogClose;

  /**
   * Parameters come button first and close image second, the reverse of their slot order in the
   * subclass's bindings array.
   */
  protected DialogIdentificationNgUpperLimitExceededBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonInquiryForm,
      ImageView dialogClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInquiryForm = buttonInquiryForm;
    this.dialogClose = dialogClose;
  }
}
