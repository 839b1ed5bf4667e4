/*
 * Concrete binding for the retirement-reason layout: it maps the inflated views into an array,
 * hands them to the parent constructor and then marks itself dirty. The layout has no view
 * expressions that read the bound variables. As a result, setScreenState and setViewModel only
 * store their values and executeBindings only clears the dirty flags. setVariable is the generic
 * entry point that routes a variable id to one of the two setters.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentRetireReasonBindingImpl extends FragmentRetireReasonBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout view id to its slot in the array that mapBindings fills. Slot 0 is not
        // listed because it holds the root ScrollView, so the 20 slots cover indexes 0 through 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.retire_discard_billing_status, 2);
        sViewsWithIds.put(R.id.retire_not_available_all_services, 3);
        sViewsWithIds.put(R.id.test, 4);
        sViewsWithIds.put(R.id.retired_reason_required, 5);
        sViewsWithIds.put(R.id.retire_reason_select_message, 6);
        sViewsWithIds.put(R.id.retire_reason_radio_group, 7);
        sViewsWithIds.put(R.id.retire_reason_have_lover_omiai, 8);
        sViewsWithIds.put(R.id.retire_reason_have_lover_other, 9);
        sViewsWithIds.put(R.id.retire_reason_use_other_services, 10);
        sViewsWithIds.put(R.id.retire_reason_hard_understand_how_to_use, 11);
        sViewsWithIds.put(R.id.retire_reason_privacy_concerns, 12);
        sViewsWithIds.put(R.id.retire_reason_no_type_of_person, 13);
        sViewsWithIds.put(R.id.retire_reason_does_not_match_type_people, 14);
        sViewsWithIds.put(R.id.retire_reason_cant_meet, 15);
        sViewsWithIds.put(R.id.retire_reason_many_emails, 16);
        sViewsWithIds.put(R.id.retire_reason_other, 17);
        sViewsWithIds.put(R.id.proceed_procedure_button, 18);
        sViewsWithIds.put(R.id.check_membership_status_button, 19);
    }

    public FragmentRetireReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a 20-entry Object array indexed
        // by the values registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentRetireReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast takes a fixed slot: for example,
        // checkMembershipStatusButton comes from slot 19 because
        // R.id.check_membership_status_button was registered as 19 above.
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the tag mapBindings used to locate the root view; setRootTag then records this
        // binding on root so it can be found from that view later.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the dirty flags leave the constructor as 0x8 rather
        // than all ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it to 0.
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
    public void setScreenState(com.bellavia.android.matching.ui.retired.retireReason.RetireReasonScreenState ScreenState) {
        // Only stored: no dirty bit is set and no rebind is requested, because executeBindings
        // reads nothing from the screen state.
        this.mScreenState = ScreenState;
    }
    @Override
    public void setViewModel(com.bellavia.android.matching.ui.retired.RetiredViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, the pass only resets the flags, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Always false, because the constructor registered zero observed local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for an unrecognised id so the caller knows the variable was not taken. A value
    // of the wrong type for a known id fails the cast with a ClassCastException.
    boolean variableSet = true;
    if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((com.bellavia.android.matching.ui.retired.retireReason.RetireReasonScreenState) variable);
    }
    else if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.retired.RetiredViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
