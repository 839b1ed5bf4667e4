/*
 * Holds the views of the happy-report retire screen and two variables, a screen state and the
 * RetiredViewModel, for the subclass to fill. Nine views arrive from the subclass constructor,
 * including the root ScrollView, and stay in public final fields. The setters are abstract, and
 * the getters return whatever was last stored, which is null before any set.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.RetiredViewModel;
import com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportScreenState;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

public abstract class FragmentRetireHappyReportBinding extends ViewDataBinding {

    /**
     * Protected so the subclass's setters can write it; the getters below read it back.
     */
    protected RetireHappyReportScreenState mScreenState;
    protected RetiredViewModel mViewModel;
    @NonNull
    public final ConstraintLayout parentView;
    @NonNull
    public final ProgressTextButton proceedButton;
    @NonNull
    public final TextView retireAllServicesUnavailable;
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
    @NonNull
    public final ProgressTextButton showMessageListButton;

    /**
     * The parameter order must line up with the subclass's super call. Several TextView parameters
     * are interchangeable by type, so a swap would compile without error.
     */
    protected FragmentRetireHappyReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout parentView
        , ProgressTextButton proceedButton
        , TextView retireAllServicesUnavailable
        , TextView retireMessagesCantDelete
        , TextView retirePrecautions
        , TextView retireUnavailablePreviousMessage
        , TextView retireWantProceed
        , ScrollView scrollView
        , ProgressTextButton showMessageListButton
    ) {
        // The subclass passes 0 observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.parentView = parentView;
        this.proceedButton = proceedButton;
        this.retireAllServicesUnavailable = retireAllServicesUnavailable;
        this.retireMessagesCantDelete = retireMessagesCantDelete;
        this.retirePrecautions = retirePrecautions;
        this.retireUnavailablePreviousMessage = retireUnavailablePreviousMessage;
        this.retireWantProceed = retireWantProceed;
        this.scrollView = scrollView;
        this.showMessageListButton = showMessageListButton;
    }
    public abstract void setScreenState(@Nullable RetireHappyReportScreenState ScreenState);
    /**
     * Both setters are declared here and implemented in the subclass, which only stores the value.
     */
    public abstract void setViewModel(@Nullable RetiredViewModel ViewModel);

  public RetireHappyReportScreenState getScreenState() {
    return mScreenState;
  }

  public RetiredViewModel getViewModel() {
    return mViewModel;
  }
}
