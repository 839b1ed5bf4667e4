/*
 * Holds final references to the views of a scrollable screen made of TextViews, divider views, a
 * ConstraintLayout and several ProgressTextButtons, plus two bindable variables, a
 * RetiredViewModel and a RetireCaptionMatchingScreenState. A subclass finds the views in an
 * inflated tree, passes them in through the protected constructor, and implements the two abstract
 * setters. The getters then read the protected fields those setters fill. Each view reference is
 * final and set once in the constructor, so callers can read them straight after construction.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.RetiredViewModel;
import com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingScreenState;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

/**
 * Abstract so that the code which locates views and applies variable values lives in a subclass,
 * while callers depend only on these fields and accessors.
 */
public abstract class FragmentRetireCaptionMatchingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressTextButton cancelButton;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final ProgressTextButton findPartnerButton;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ProgressTextButton proceedButton;

  @NonNull
  public final ProgressTextButton registProfileDetailButton;

  @NonNull
  public final ProgressTextButton registSubPhotoButton;

  @NonNull
  public final TextView retireBefore;

  @NonNull
  public final TextView retireEncourageFacePhotoRegistered;

  @NonNull
  public final TextView retireEncourageSendMoreLikes;

  @NonNull
  public final TextView retireForNotMatchingEasily;

  @NonNull
  public final TextView retireProfileRegistRecommend;

  @NonNull
  public final TextView retireQuestionFacePhotoRegistered;

  @NonNull
  public final TextView retireQuestionProfileRegistComplete;

  @NonNull
  public final TextView retireQuestionSendLike;

  @NonNull
  public final TextView retireWantProceed;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Protected so a subclass setter can store into it; stays null until setViewModel is called with
   * a value.
   */
  protected RetiredViewModel mViewModel;

  protected RetireCaptionMatchingScreenState mScreenState;

  /**
   * The parameters after the first three follow the alphabetical order of the field names, not
   * layout order. A subclass must pass each view in the slot for its matching field, or a
   * reference will point at the wrong widget without any compile error.
   */
  protected FragmentRetireCaptionMatchingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressTextButton cancelButton, View divider2, View divider3,
      View divider4, View divider5, ProgressTextButton findPartnerButton,
      ConstraintLayout parentView, ProgressTextButton proceedButton,
      ProgressTextButton registProfileDetailButton, ProgressTextButton registSubPhotoButton,
      TextView retireBefore, TextView retireEncourageFacePhotoRegistered,
      TextView retireEncourageSendMoreLikes, TextView retireForNotMatchingEasily,
      TextView retireProfileRegistRecommend, TextView retireQuestionFacePhotoRegistered,
      TextView retireQuestionProfileRegistComplete, TextView retireQuestionSendLike,
      TextView retireWantProceed, ScrollView scrollView) {
    // The base class receives the binding component, root view and count of observed local fields
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.findPartnerButton = findPartnerButton;
    this.parentView = parentView;
    this.proceedButton = proceedButton;
    this.registProfileDetailButton = registProfileDetailButton;
    this.registSubPhotoButton = registSubPhotoButton;
    this.retireBefore = retireBefore;
    this.retireEncourageFacePhotoRegistered = retireEncourageFacePhotoRegistered;
    this.retireEncourageSendMoreLikes = retireEncourageSendMoreLikes;
    this.retireForNotMatchingEasily = retireForNotMatchingEasily;
    this.retireProfileRegistRecommend = retireProfileRegistRecommend;
    this.retireQuestionFacePhotoRegistered = retireQuestionFacePhotoRegistered;
    this.retireQuestionProfileRegistComplete = retireQuestionProfileRegistComplete;
    this.retireQuestionSendLike = retireQuestionSendLike;
    this.retireWantProceed = retireWantProceed;
    this.scrollView = scrollView;
  }

  /**
   * Implementations decide whether storing the value also schedules a rebind; the getter below
   * only returns what was stored.
   */
  public abstract void setViewModel(RetiredViewModel viewModel);

  public abstract void setScreenState(RetireCaptionMatchingScreenState screenState);

  /**
   * Returns null until a view model has been set; getScreenState behaves the same for its state.
   */
  public RetiredViewModel getViewModel() {
    return mViewModel;
  }

  public RetireCaptionMatchingScreenState getScreenState() {
    return mScreenState;
  }
}
