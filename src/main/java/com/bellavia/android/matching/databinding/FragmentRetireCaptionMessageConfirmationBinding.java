/*
 * Holds final references to the views of a scrollable screen: four TextViews, a divider, a
 * ConstraintLayout and proceed and cancel buttons. It also holds two bindable variables, a
 * RetiredViewModel and a RetireCaptionMessageConfirmationScreenState. A subclass supplies the
 * views through the protected constructor and implements both setters, and the getters return what
 * those setters stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.RetiredViewModel;
import com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationScreenState;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

public abstract class FragmentRetireCaptionMessageConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final ProgressTextButton cancelButton;

  @NonNull
  public final View divider6;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ProgressTextButton proceedButton;

  @NonNull
  public final TextView retireMessagesCantDelete;

  @NonNull
  public final TextView retirePrecautions;

  @NonNull
  public final TextView retireUnavailablePreviousMessage;

  @NonNull
  public final TextView retireWantProceed;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Null until setViewModel stores a value; protected so the implementing subclass can assign it.
   */
  protected RetiredViewModel mViewModel;

  protected RetireCaptionMessageConfirmationScreenState mScreenState;

  /**
   * View parameters follow the alphabetical order of the fields, so the subclass must match each
   * slot to the right field. A swapped pair of TextViews would compile and bind the wrong text.
   */
  protected FragmentRetireCaptionMessageConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressTextButton cancelButton, View divider6,
      ConstraintLayout parentView, ProgressTextButton proceedButton,
      TextView retireMessagesCantDelete, TextView retirePrecautions,
      TextView retireUnavailablePreviousMessage, TextView retireWantProceed,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.divider6 = divider6;
    this.parentView = parentView;
    this.proceedButton = proceedButton;
    this.retireMessagesCantDelete = retireMessagesCantDelete;
    this.retirePrecautions = retirePrecautions;
    this.retireUnavailablePreviousMessage = retireUnavailablePreviousMessage;
    this.retireWantProceed = retireWantProceed;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(RetiredViewModel viewModel);

  /**
   * Implementations store the state that getScreenState later returns.
   */
  public abstract void setScreenState(
      RetireCaptionMessageConfirmationScreenState screenState);

  public RetiredViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Returns null until setScreenState has stored a value.
   */
  public RetireCaptionMessageConfirmationScreenState getScreenState() {
    return mScreenState;
  }
}
