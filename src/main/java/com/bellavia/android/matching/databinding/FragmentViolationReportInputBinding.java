/*
 * Declares the views of the violation report input screen, grouped into alert, contents, points
 * and reason sections. Each section has a container, a title or divider, and controls such as
 * radio groups, an edit text, a counter text or a confirm button. The class also holds two
 * nullable variables, the input data and a view model. The subclass finds the views and passes
 * them all to the constructor, and the getters return whatever the setters last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.violationReport.ViolationReportInputData;
import com.bellavia.android.matching.ui.violationReport.ViolationReportViewModel;

/**
 * Views and variables of the violation report input layout.
 */
public abstract class FragmentViolationReportInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertDescription;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button confirmButton;

  /**
   * Typed as a plain View, so only View methods are available on this divider without a cast.
   */
  @NonNull
  public final View contentsDivider;

  @NonNull
  public final TextView contentsTitle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView needText;

  @NonNull
  public final View pointsDivider;

  @NonNull
  public final TextView pointsNeedText;

  @NonNull
  public final TextView pointsTitle;

  @NonNull
  public final TextView reasonCounterText;

  @NonNull
  public final TextView reasonNeedText;

  @NonNull
  public final TextView reasonTitle;

  @NonNull
  public final ConstraintLayout violationReportAlertContainer;

  @NonNull
  public final ConstraintLayout violationReportContentsContainer;

  /**
   * A RadioGroup, so the chosen contents option is read through its checked id.
   */
  @NonNull
  public final RadioGroup violationReportContentsGroup;

  @NonNull
  public final ConstraintLayout violationReportPointsContainer;

  /**
   * Holds the points section's choices, which are also read through the group's checked id.
   */
  @NonNull
  public final RadioGroup violationReportPointsGroup;

  @NonNull
  public final ConstraintLayout violationReportReasonContainer;

  @NonNull
  public final EditText violationReportReasonEditText;

  /**
   * Null until setData stores a value, so getData can return null before then.
   */
  @Nullable
  protected ViolationReportInputData mData;

  @Nullable
  protected ViolationReportViewModel mViewModel;

  /**
   * Takes twenty views in alphabetical order of their field names, and each is assigned to the
   * matching field. A subclass must therefore pass them in exactly this order, or views of the
   * same type would silently land in the wrong fields.
   */
  protected FragmentViolationReportInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertDescription,
      TextView alertTitle,
      Button confirmButton,
      View contentsDivider,
      TextView contentsTitle,
      TextView descriptionText,
      TextView needText,
      View pointsDivider,
      TextView pointsNeedText,
      TextView pointsTitle,
      TextView reasonCounterText,
      TextView reasonNeedText,
      TextView reasonTitle,
      ConstraintLayout violationReportAlertContainer,
      ConstraintLayout violationReportContentsContainer,
      RadioGroup violationReportContentsGroup,
      ConstraintLayout violationReportPointsContainer,
      RadioGroup violationReportPointsGroup,
      ConstraintLayout violationReportReasonContainer,
      EditText violationReportReasonEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertDescription = alertDescription;
    this.alertTitle = alertTitle;
    this.confirmButton = confirmButton;
    this.contentsDivider = contentsDivider;
    this.contentsTitle = contentsTitle;
    this.descriptionText = descriptionText;
    this.needText = needText;
    this.pointsDivider = pointsDivider;
    this.pointsNeedText = pointsNeedText;
    this.pointsTitle = pointsTitle;
    this.reasonCounterText = reasonCounterText;
    this.reasonNeedText = reasonNeedText;
    this.reasonTitle = reasonTitle;
    this.violationReportAlertContainer = violationReportAlertContainer;
    this.violationReportContentsContainer = violationReportContentsContainer;
    this.violationReportContentsGroup = violationReportContentsGroup;
    this.violationReportPointsContainer = violationReportPointsContainer;
    this.violationReportPointsGroup = violationReportPointsGroup;
    this.violationReportReasonContainer = violationReportReasonContainer;
    this.violationReportReasonEditText = violationReportReasonEditText;
  }

  /**
   * Abstract, so whether setting the data updates any view is decided by the subclass.
   */
  public abstract void setData(@Nullable ViolationReportInputData data);

  @Nullable
  public ViolationReportInputData getData() {
    return mData;
  }

  /**
   * Also left to the subclass, which decides whether a new view model leads to a rebind.
   */
  public abstract void setViewModel(@Nullable ViolationReportViewModel viewModel);

  @Nullable
  public ViolationReportViewModel getViewModel() {
    return mViewModel;
  }
}
