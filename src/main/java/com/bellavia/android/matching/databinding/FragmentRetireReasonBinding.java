/*
 * Holds direct references to the views of the retirement-reason screen and two bound variables, a
 * RetiredViewModel and a RetireReasonScreenState. A subclass builds it by passing each view by
 * position into the protected constructor, which stores them in final fields. The subclass also
 * implements the two setters, and the getters here return whatever those setters last stored.
 * Callers reach the radio buttons, the radio group, the text views and the two buttons through the
 * public fields instead of looking each one up by id.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.RetiredViewModel;
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonScreenState;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

/**
 * The concrete subclass in this document fills every field from a single array built by
 * mapBindings, so each field is non-null once construction has finished.
 */
public abstract class FragmentRetireReasonBinding extends ViewDataBinding {
  @NonNull
  public final ProgressTextButton checkMembershipStatusButton;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final Button proceedProcedureButton;

  @NonNull
  public final TextView retireDiscardBillingStatus;

  @NonNull
  public final TextView retireNotAvailableAllServices;

  @NonNull
  public final RadioButton retireReasonCantMeet;

  @NonNull
  public final RadioButton retireReasonDoesNotMatchTypePeople;

  @NonNull
  public final RadioButton retireReasonHardUnderstandHowToUse;

  @NonNull
  public final RadioButton retireReasonHaveLoverOmiai;

  @NonNull
  public final RadioButton retireReasonHaveLoverOther;

  @NonNull
  public final RadioButton retireReasonManyEmails;

  @NonNull
  public final RadioButton retireReasonNoTypeOfPerson;

  @NonNull
  public final RadioButton retireReasonOther;

  @NonNull
  public final RadioButton retireReasonPrivacyConcerns;

  @NonNull
  public final RadioGroup retireReasonRadioGroup;

  @NonNull
  public final TextView retireReasonSelectMessage;

  @NonNull
  public final RadioButton retireReasonUseOtherServices;

  @NonNull
  public final TextView retiredReasonRequired;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout test;

  /**
   * Protected so the subclass setter can assign it directly; it is null until setViewModel runs,
   * and getViewModel returns that null in the meantime.
   */
  protected RetiredViewModel mViewModel;

  /**
   * Assigned only by the subclass's setScreenState; it stays null until then.
   */
  protected RetireReasonScreenState mScreenState;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass them in
   * exactly this parameter order. Swapping two RadioButton arguments would still compile but bind
   * the wrong button to the field. _localFieldCount is handed to ViewDataBinding, which sizes its
   * tracking of observed fields from it.
   */
  protected FragmentRetireReasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressTextButton checkMembershipStatusButton, ConstraintLayout parentView,
      Button proceedProcedureButton, TextView retireDiscardBillingStatus,
      TextView retireNotAvailableAllServices, RadioButton retireReasonCantMeet,
      RadioButton retireReasonDoesNotMatchTypePeople,
      RadioButton retireReasonHardUnderstandHowToUse, RadioButton retireReasonHaveLoverOmiai,
      RadioButton retireReasonHaveLoverOther, RadioButton retireReasonManyEmails,
      RadioButton retireReasonNoTypeOfPerson, RadioButton retireReasonOther,
      RadioButton retireReasonPrivacyConcerns, RadioGroup retireReasonRadioGroup,
      TextView retireReasonSelectMessage, RadioButton retireReasonUseOtherServices,
      TextView retiredReasonRequired, ScrollView scrollView, LinearLayout test) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkMembershipStatusButton = checkMembershipStatusButton;
    this.parentView = parentView;
    this.proceedProcedureButton = proceedProcedureButton;
    this.retireDiscardBillingStatus = retireDiscardBillingStatus;
    this.retireNotAvailableAllServices = retireNotAvailableAllServices;
    this.retireReasonCantMeet = retireReasonCantMeet;
    this.retireReasonDoesNotMatchTypePeople = retireReasonDoesNotMatchTypePeople;
    this.retireReasonHardUnderstandHowToUse = retireReasonHardUnderstandHowToUse;
    this.retireReasonHaveLoverOmiai = retireReasonHaveLoverOmiai;
    this.retireReasonHaveLoverOther = retireReasonHaveLoverOther;
    this.retireReasonManyEmails = retireReasonManyEmails;
    this.retireReasonNoTypeOfPerson = retireReasonNoTypeOfPerson;
    this.retireReasonOther = retireReasonOther;
    this.retireReasonPrivacyConcerns = retireReasonPrivacyConcerns;
    this.retireReasonRadioGroup = retireReasonRadioGroup;
    this.retireReasonSelectMessage = retireReasonSelectMessage;
    this.retireReasonUseOtherServices = retireReasonUseOtherServices;
    this.retiredReasonRequired = retiredReasonRequired;
    this.scrollView = scrollView;
    this.test = test;
  }

  /**
   * Abstract so the concrete binding decides whether storing the view model also marks the binding
   * dirty and schedules a rebind.
   */
  public abstract void setViewModel(RetiredViewModel viewModel);

  public abstract void setScreenState(RetireReasonScreenState screenState);

  public RetiredViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Returns the last value passed to setScreenState, or null if it was never called.
   */
  public RetireReasonScreenState getScreenState() {
    return mScreenState;
  }
}
