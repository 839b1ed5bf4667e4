/*
 * Declares the view references and the two variables for the violation report send screen, and
 * leaves the setters to a subclass. A subclass constructor passes in each view it found, in the
 * parameter order below, and the fields then stay final for the binding's lifetime. The view model
 * and screen state live in protected fields that the subclass setters write and the public getters
 * read back.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.violationReport.ViolationReportSendScreenState;
import com.bellavia.android.matching.ui.violationReport.ViolationReportViewModel;

public abstract class FragmentViolationReportSendBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.TextView inputSpecificReason;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout parentView;

    /**
     * In the subclass this is the layout root, taken from bindings slot 0.
     */
    @NonNull
    public final android.widget.ScrollView scrollView;

    @NonNull
    public final android.widget.TextView selectSituations;

    @NonNull
    public final android.widget.TextView selectSpecifics;

    @NonNull
    public final android.widget.LinearLayout sendingButtonLayout;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline situationsGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout situationsLayout;

    @NonNull
    public final android.widget.TextView situationsTitle;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout specificReasonLayout;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline specificsGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout specificsLayout;

    @NonNull
    public final android.widget.TextView violationReportSpecificReason;

    /**
     * Written only by the subclass setViewModel, and null until that runs.
     */
    protected ViolationReportViewModel mViewModel;

    /**
     * Written only by the subclass setScreenState, and null until that runs.
     */
    protected ViolationReportSendScreenState mScreenState;

    /**
     * _localFieldCount is passed through to ViewDataBinding. The views are assigned one to one, so
     * swapping two arguments of the same type would silently swap their fields.
     */
    protected FragmentViolationReportSendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton
        , android.widget.Button confirmButton
        , android.widget.TextView inputSpecificReason
        , androidx.constraintlayout.widget.ConstraintLayout parentView
        , android.widget.ScrollView scrollView
        , android.widget.TextView selectSituations
        , android.widget.TextView selectSpecifics
        , android.widget.LinearLayout sendingButtonLayout
        , androidx.constraintlayout.widget.Guideline situationsGuideline
        , androidx.constraintlayout.widget.ConstraintLayout situationsLayout
        , android.widget.TextView situationsTitle
        , androidx.constraintlayout.widget.ConstraintLayout specificReasonLayout
        , androidx.constraintlayout.widget.Guideline specificsGuideline
        , androidx.constraintlayout.widget.ConstraintLayout specificsLayout
        , android.widget.TextView violationReportSpecificReason
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.inputSpecificReason = inputSpecificReason;
        this.parentView = parentView;
        this.scrollView = scrollView;
        this.selectSituations = selectSituations;
        this.selectSpecifics = selectSpecifics;
        this.sendingButtonLayout = sendingButtonLayout;
        this.situationsGuideline = situationsGuideline;
        this.situationsLayout = situationsLayout;
        this.situationsTitle = situationsTitle;
        this.specificReasonLayout = specificReasonLayout;
        this.specificsGuideline = specificsGuideline;
        this.specificsLayout = specificsLayout;
        this.violationReportSpecificReason = violationReportSpecificReason;
    }

    /**
     * Implementations store the value in mViewModel, which getViewModel returns.
     */
    public abstract void setViewModel(@Nullable ViolationReportViewModel viewModel);

    public abstract void setScreenState(@Nullable com.bellavia.android.matching.ui.violationReport.ViolationReportSendScreenState screenState);

  /**
   * Returns whatever was last set, or null if no setter has run.
   */
  public ViolationReportViewModel getViewModel() {
    return mViewModel;
  }

  public ViolationReportSendScreenState getScreenState() {
    return mScreenState;
  }
}
