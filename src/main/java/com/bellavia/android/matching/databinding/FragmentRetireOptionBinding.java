/*
 * Keeps the views of the retire-option screen, an EditText among text views and two buttons, plus
 * a screen-state variable and a view-model variable. The subclass constructor supplies eleven
 * views, the root ScrollView among them, which are held in public final fields. The setters are
 * abstract, and the getters return the last stored value, which is null before a set.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.RetiredViewModel;
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionScreenState;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

public abstract class FragmentRetireOptionBinding extends ViewDataBinding {

    protected RetireOptionScreenState mScreenState;
    protected RetiredViewModel mViewModel;
    @NonNull
    public final ProgressTextButton cancelButton;
    @NonNull
    public final View divider5;
    @NonNull
    public final EditText optionEditText;
    @NonNull
    public final ConstraintLayout parentView;
    /**
     * proceedButton is a plain Button while cancelButton is a ProgressTextButton; the subclass
     * casts its slots to match these types.
     */
    @NonNull
    public final Button proceedButton;
    @NonNull
    public final LinearLayout retireOptionRow;
    @NonNull
    public final TextView retireOptionTitle;
    @NonNull
    public final TextView retireOptionUsefulImprovingService;
    @NonNull
    public final TextView retireWantProceed;
    @NonNull
    public final TextView retiredOptionRequired;
    @NonNull
    public final ScrollView scrollView;

    /**
     * The argument order must match the subclass's super call one for one. Same-typed parameters
     * could be swapped without a compile error.
     */
    protected FragmentRetireOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressTextButton cancelButton
        , View divider5
        , EditText optionEditText
        , ConstraintLayout parentView
        , Button proceedButton
        , LinearLayout retireOptionRow
        , TextView retireOptionTitle
        , TextView retireOptionUsefulImprovingService
        , TextView retireWantProceed
        , TextView retiredOptionRequired
        , ScrollView scrollView
    ) {
        // The subclass passes 0, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.divider5 = divider5;
        this.optionEditText = optionEditText;
        this.parentView = parentView;
        this.proceedButton = proceedButton;
        this.retireOptionRow = retireOptionRow;
        this.retireOptionTitle = retireOptionTitle;
        this.retireOptionUsefulImprovingService = retireOptionUsefulImprovingService;
        this.retireWantProceed = retireWantProceed;
        this.retiredOptionRequired = retiredOptionRequired;
        this.scrollView = scrollView;
    }
    public abstract void setScreenState(@Nullable RetireOptionScreenState ScreenState);
    public abstract void setViewModel(@Nullable RetiredViewModel ViewModel);

  public RetireOptionScreenState getScreenState() {
    return mScreenState;
  }

  public RetiredViewModel getViewModel() {
    return mViewModel;
  }
}
