/*
 * Holds final references to the views of a screen made of five TextViews, two ConstraintLayouts
 * and a close button, together with one bindable RetireCompleteData variable. A subclass supplies
 * the views through the protected constructor and implements setData. getData returns whatever
 * that setter stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteData;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

public abstract class FragmentRetireCompleteBinding extends ViewDataBinding {
  @NonNull
  public final ProgressTextButton closeButton;

  @NonNull
  public final ConstraintLayout inquiryNumberArea;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TextView retiredCompleteCaution;

  @NonNull
  public final TextView retiredCompleteInquiryNumberText;

  @NonNull
  public final TextView retiredCompleteInquiryNumberValue;

  @NonNull
  public final TextView retiredCompleteSubscription;

  @NonNull
  public final TextView retiredCompleteTitle;

  /**
   * Null until setData stores a value; protected so the implementing subclass can assign it.
   */
  protected RetireCompleteData mData;

  /**
   * View parameters arrive in alphabetical order of their fields, from closeButton to
   * retiredCompleteTitle, and a subclass must pass each view in its matching slot.
   */
  protected FragmentRetireCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressTextButton closeButton, ConstraintLayout inquiryNumberArea,
      ConstraintLayout parentView, TextView retiredCompleteCaution,
      TextView retiredCompleteInquiryNumberText, TextView retiredCompleteInquiryNumberValue,
      TextView retiredCompleteSubscription, TextView retiredCompleteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.inquiryNumberArea = inquiryNumberArea;
    this.parentView = parentView;
    this.retiredCompleteCaution = retiredCompleteCaution;
    this.retiredCompleteInquiryNumberText = retiredCompleteInquiryNumberText;
    this.retiredCompleteInquiryNumberValue = retiredCompleteInquiryNumberValue;
    this.retiredCompleteSubscription = retiredCompleteSubscription;
    this.retiredCompleteTitle = retiredCompleteTitle;
  }

  /**
   * Implementations decide whether storing the data also triggers a rebind; getData only returns
   * the stored value.
   */
  public abstract void setData(RetireCompleteData data);

  public RetireCompleteData getData() {
    return mData;
  }
}
