/*
 * Holds final references to the views of a scrollable screen: five TextViews, two divider views, a
 * ConstraintLayout and proceed and cancel buttons. It also holds a RetiredViewModel and a
 * RetireCaptionPrivacyScreenState variable. A subclass passes the located views to the protected
 * constructor and implements both setters, which fill the protected fields the getters return.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.RetiredViewModel;
import com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyScreenState;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

/**
 * Callers use these fields and the accessors; locating views and applying variables is left to a
 * subclass.
 */
public abstract class FragmentRetireCaptionPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final ProgressTextButton cancelButton;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ProgressTextButton proceedButton;

  @NonNull
  public final TextView retireBefore;

  @NonNull
  public final TextView retireEffortsForSafeUse;

  @NonNull
  public final TextView retireForConcernedPrivacy;

  @NonNull
  public final TextView retireOmiaiMaintainsHealthySite;

  @NonNull
  public final TextView retireWantProceed;

  @NonNull
  public final ScrollView scrollView;

  protected RetiredViewModel mViewModel;

  protected RetireCaptionPrivacyScreenState mScreenState;

  /**
   * Parameters follow the alphabetical order of the fields, so divider2 precedes divider3 and
   * scrollView comes last. A subclass must keep that mapping, or views land in the wrong fields.
   */
  protected FragmentRetireCaptionPrivacyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressTextButton cancelButton, View divider2, View divider3,
      ConstraintLayout parentView, ProgressTextButton proceedButton, TextView retireBefore,
      TextView retireEffortsForSafeUse, TextView retireForConcernedPrivacy,
      TextView retireOmiaiMaintainsHealthySite, TextView retireWantProceed, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.parentView = parentView;
    this.proceedButton = proceedButton;
    this.retireBefore = retireBefore;
    this.retireEffortsForSafeUse = retireEffortsForSafeUse;
    this.retireForConcernedPrivacy = retireForConcernedPrivacy;
    this.retireOmiaiMaintainsHealthySite = retireOmiaiMaintainsHealthySite;
    this.retireWantProceed = retireWantProceed;
    this.scrollView = scrollView;
  }

  /**
   * Implementations store the model that getViewModel returns.
   */
  public abstract void setViewModel(RetiredViewModel viewModel);

  public abstract void setScreenState(RetireCaptionPrivacyScreenState screenState);

  public RetiredViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Returns null until setScreenState has stored a state.
   */
  public RetireCaptionPrivacyScreenState getScreenState() {
    return mScreenState;
  }
}
