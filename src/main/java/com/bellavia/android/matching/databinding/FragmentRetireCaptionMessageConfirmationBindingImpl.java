/*
 * Builds this binding from an inflated root. A static table gives each view id a slot from 1 to 8,
 * mapBindings fills a 9-slot array with the ScrollView in slot 0, and the private constructor
 * casts the slots into the parent's fields. mDirtyFlags, read and written under this object's
 * lock, records whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 * Both variables are stored without being written to any view.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.omiai_jp.R;

public class FragmentRetireCaptionMessageConfirmationBindingImpl extends FragmentRetireCaptionMessageConfirmationBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must stay below the array size of 9 passed to mapBindings; divider6 takes
        // the last slot, 8.
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.retire_precautions, 2);
        sViewsWithIds.put(R.id.retire_unavailable_previous_message, 3);
        sViewsWithIds.put(R.id.retire_messages_cant_delete, 4);
        sViewsWithIds.put(R.id.retire_want_proceed, 5);
        sViewsWithIds.put(R.id.proceed_button, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
        sViewsWithIds.put(R.id.divider6, 8);
    }

    public FragmentRetireCaptionMessageConfirmationBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRetireCaptionMessageConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes no observed fields. Slots map by parameter order, so proceedButton comes from
        // slot 6 and retirePrecautions from slot 2.
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the ScrollView's tag, then setRootTag attaches this binding to the root view.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones value left by the field initializer, so hasPendingBindings
                // stays true until executeBindings runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.bellavia.android.matching.ui.retired.RetiredViewModel ViewModel) {
        // Stores the reference only, without marking the binding dirty or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setScreenState(com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationScreenState screenState) {
        this.mScreenState = screenState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all the rebind does; no view property is set from the variables.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // An unknown id leaves both fields untouched and returns false. A mismatched type for a known
    // id throws ClassCastException.
    boolean variableSet = true;
    if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.retired.RetiredViewModel) variable);
    }
    else if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationScreenState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
