/*
 * Holds direct references to every view of the notification settings screen, plus the screen-state
 * and view-model variables the layout can bind. A concrete subclass finds the views in the
 * inflated layout, passes them to the constructor here, and implements the two abstract setters.
 * The fields are final and assigned once in the constructor, so each reference stays fixed for the
 * life of the binding. The getters return whatever the setters last stored, or null if nothing has
 * been set yet.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingScreenState;
import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;

/**
 * Abstract so that it declares only the view handles and variable accessors; how variables reach
 * the views is left to the subclass.
 */
public abstract class FragmentNotificationSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView cautionNotification;

  @NonNull
  public final TextView cautionPush;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCautionNotificationEnd;

  @NonNull
  public final View dividerInterestEnd;

  @NonNull
  public final View dividerMatchingEnd;

  @NonNull
  public final View dividerMessageEnd;

  @NonNull
  public final View dividerOtherEnd;

  /**
   * Sits in the interest section with its own title view, alongside the push and mail check boxes
   * for that section.
   */
  @NonNull
  public final Spinner interestIntervalSpinner;

  @NonNull
  public final TextView interestIntervalTitle;

  @NonNull
  public final CheckBox interestMailCheckBox;

  @NonNull
  public final CheckBox interestPushCheckBox;

  @NonNull
  public final TextView interestTitle;

  /**
   * The interest, matching, message and other sections each expose a push and a mail check box
   * with the same naming pattern, so code reading the settings can treat the four sections alike.
   */
  @NonNull
  public final CheckBox matchingMailCheckBox;

  @NonNull
  public final CheckBox matchingPushCheckBox;

  @NonNull
  public final TextView matchingTitle;

  @NonNull
  public final CheckBox messageMailCheckBox;

  @NonNull
  public final CheckBox messagePushCheckBox;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final CheckBox otherMailCheckBox;

  @NonNull
  public final CheckBox otherPushCheckBox;

  @NonNull
  public final TextView otherTitle;

  /**
   * Held here even though it is not the root; the implementation passes the scroll view as the
   * root instead.
   */
  @NonNull
  public final ConstraintLayout parentView;

  /**
   * Paired with the start spinner below; both sit inside the spinner area layout, so hiding that
   * area hides the two together.
   */
  @NonNull
  public final Spinner pushRefuseTimeEndSpinner;

  @NonNull
  public final LinearLayout pushRefuseTimeSpinnerArea;

  @NonNull
  public final Spinner pushRefuseTimeStartSpinner;

  @NonNull
  public final TextView pushTitle;

  /**
   * In the implementation this is the layout root, taken from slot 0 of the mapped views.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * A custom button type, so callers need its own API for click and enabled state rather than only
   * TextView methods.
   */
  @NonNull
  public final SinkTextButton updateButton;

  /**
   * Protected so the subclass setter can write it directly; null until a screen state is set.
   */
  protected NotificationSettingScreenState mScreenState;

  /**
   * Same lifecycle as the screen state: null until the view model is set.
   */
  protected NotificationSettingViewModel mViewModel;

  /**
   * The argument order here must match the order the subclass casts its mapped views in; swapping
   * two arguments of the same type would compile but attach the wrong view to a field.
   */
  protected FragmentNotificationSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cautionNotification, TextView cautionPush,
      TextView description, View divider, View dividerCautionNotificationEnd,
      View dividerInterestEnd, View dividerMatchingEnd, View dividerMessageEnd,
      View dividerOtherEnd, Spinner interestIntervalSpinner, TextView interestIntervalTitle,
      CheckBox interestMailCheckBox, CheckBox interestPushCheckBox, TextView interestTitle,
      CheckBox matchingMailCheckBox, CheckBox matchingPushCheckBox, TextView matchingTitle,
      CheckBox messageMailCheckBox, CheckBox messagePushCheckBox, TextView messageTitle,
      CheckBox otherMailCheckBox, CheckBox otherPushCheckBox, TextView otherTitle,
      ConstraintLayout parentView, Spinner pushRefuseTimeEndSpinner,
      LinearLayout pushRefuseTimeSpinnerArea, Spinner pushRefuseTimeStartSpinner,
      TextView pushTitle, ScrollView scrollView, TextView title, SinkTextButton updateButton) {
    // Runs first, passing the component, root and observed-field count to ViewDataBinding before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cautionNotification = cautionNotification;
    this.cautionPush = cautionPush;
    this.description = description;
    this.divider = divider;
    this.dividerCautionNotificationEnd = dividerCautionNotificationEnd;
    this.dividerInterestEnd = dividerInterestEnd;
    this.dividerMatchingEnd = dividerMatchingEnd;
    this.dividerMessageEnd = dividerMessageEnd;
    this.dividerOtherEnd = dividerOtherEnd;
    this.interestIntervalSpinner = interestIntervalSpinner;
    this.interestIntervalTitle = interestIntervalTitle;
    this.interestMailCheckBox = interestMailCheckBox;
    this.interestPushCheckBox = interestPushCheckBox;
    this.interestTitle = interestTitle;
    this.matchingMailCheckBox = matchingMailCheckBox;
    this.matchingPushCheckBox = matchingPushCheckBox;
    this.matchingTitle = matchingTitle;
    this.messageMailCheckBox = messageMailCheckBox;
    this.messagePushCheckBox = messagePushCheckBox;
    this.messageTitle = messageTitle;
    this.otherMailCheckBox = otherMailCheckBox;
    this.otherPushCheckBox = otherPushCheckBox;
    this.otherTitle = otherTitle;
    this.parentView = parentView;
    this.pushRefuseTimeEndSpinner = pushRefuseTimeEndSpinner;
    this.pushRefuseTimeSpinnerArea = pushRefuseTimeSpinnerArea;
    this.pushRefuseTimeStartSpinner = pushRefuseTimeStartSpinner;
    this.pushTitle = pushTitle;
    this.scrollView = scrollView;
    this.title = title;
    this.updateButton = updateButton;
  }

  /**
   * Nullable, so clearing the variable with null is a valid call.
   */
  public abstract void setScreenState(@Nullable NotificationSettingScreenState screenState);

  public abstract void setViewModel(@Nullable NotificationSettingViewModel viewModel);

  /**
   * Returns the stored field as is and does no lookup or copy.
   */
  public NotificationSettingScreenState getScreenState() {
    return mScreenState;
  }

  public NotificationSettingViewModel getViewModel() {
    return mViewModel;
  }
}
