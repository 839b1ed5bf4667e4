/*
 * Declares the views and the single data variable of the retire-confirmation screen, which the
 * implementing subclass binds. The subclass constructor passes sixteen views taken from the mapped
 * view array, and this constructor keeps each one in a public final field. setData is left
 * abstract so the subclass can mark the binding dirty and ask for a rebind, while getData returns
 * whatever was last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationData;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

public abstract class FragmentRetireConfirmationBinding extends ViewDataBinding {

    /**
     * Holds the last value given to setData and is null until one is set. The subclass's binding
     * pass treats null as empty text and a false visibility flag.
     */
    protected RetireConfirmationData mData;
    @NonNull
    public final ConstraintLayout alertContainer;
    @NonNull
    public final TextView alertDescription;
    @NonNull
    public final TextView alertTitle;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider7;
    @NonNull
    public final TextView manyMailsDescription;
    @NonNull
    public final ConstraintLayout manyNotificationContainer;
    @NonNull
    public final TextView opinionTitle;
    @NonNull
    public final TextView opinionValue;
    @NonNull
    public final ConstraintLayout parentView;
    @NonNull
    public final TextView reasonTitle;
    @NonNull
    public final TextView reasonValue;
    @NonNull
    public final ProgressTextButton retiredButton;
    @NonNull
    public final TextView showNotificationSettingButton;
    @NonNull
    public final ConstraintLayout userInputContainer;

    /**
     * The argument order must match the subclass's super call position by position. Several
     * parameters share a type, so a swap would compile but bind the wrong view.
     */
    protected FragmentRetireConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout alertContainer
        , TextView alertDescription
        , TextView alertTitle
        , View divider1
        , View divider2
        , View divider7
        , TextView manyMailsDescription
        , ConstraintLayout manyNotificationContainer
        , TextView opinionTitle
        , TextView opinionValue
        , ConstraintLayout parentView
        , TextView reasonTitle
        , TextView reasonValue
        , ProgressTextButton retiredButton
        , TextView showNotificationSettingButton
        , ConstraintLayout userInputContainer
    ) {
        // Passes the number of observable fields to track; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.alertContainer = alertContainer;
        this.alertDescription = alertDescription;
        this.alertTitle = alertTitle;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider7 = divider7;
        this.manyMailsDescription = manyMailsDescription;
        this.manyNotificationContainer = manyNotificationContainer;
        this.opinionTitle = opinionTitle;
        this.opinionValue = opinionValue;
        this.parentView = parentView;
        this.reasonTitle = reasonTitle;
        this.reasonValue = reasonValue;
        this.retiredButton = retiredButton;
        this.showNotificationSettingButton = showNotificationSettingButton;
        this.userInputContainer = userInputContainer;
    }
    /**
     * Implemented by the subclass, which also sets the data dirty bit and requests a rebind.
     */
    public abstract void setData(@Nullable RetireConfirmationData Data);
    @Nullable
    public RetireConfirmationData getData() {
        // Returns the stored reference, which may be null.
        return mData;
    }
}
