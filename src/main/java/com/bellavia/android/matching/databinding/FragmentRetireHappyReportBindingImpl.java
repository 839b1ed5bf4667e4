/*
 * Connects the happy-report layout to its binding. Eight ids fill slots 1–8 of a nine-slot array,
 * slot 0 being the root ScrollView, and the parent's fields receive them. The screenState and
 * viewModel variables are only stored, and executeBindings writes no view. The dirty flags
 * therefore only mark a pass as pending until it runs.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.RetiredViewModel;
import com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportScreenState;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentRetireHappyReportBindingImpl extends FragmentRetireHappyReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must agree with the casts in the private constructor: retire_precautions is
        // slot 2 and goes to the retirePrecautions parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.retire_precautions, 2);
        sViewsWithIds.put(R.id.retire_all_services_unavailable, 3);
        sViewsWithIds.put(R.id.retire_unavailable_previous_message, 4);
        sViewsWithIds.put(R.id.retire_messages_cant_delete, 5);
        sViewsWithIds.put(R.id.retire_want_proceed, 6);
        sViewsWithIds.put(R.id.proceed_button, 7);
        sViewsWithIds.put(R.id.show_message_list_button, 8);
    }

    public FragmentRetireHappyReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRetireHappyReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // scrollView is bindings[0], the root itself, which is why its tag is the one cleared
        // below.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ProgressTextButton) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (ScrollView) bindings[0]
            , (ProgressTextButton) bindings[8]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings checks only for a nonzero value, and executeBindings zeroes
                // it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are tested in order, screenState then viewModel. Any other id returns false, and a
        // value of the wrong type for a matched id throws ClassCastException.
        if (BR.screenState == variableId) {
            setScreenState((RetireHappyReportScreenState) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((RetiredViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScreenState(@Nullable RetireHappyReportScreenState ScreenState) {
        // Only stores the value: no dirty bit or rebind request follows, so this call does not
        // refresh the views.
        this.mScreenState = ScreenState;
    }

    @Override
    public void setViewModel(@Nullable RetiredViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate. Zeroing the flags ends the pending state
            // started by the initial all-ones value or by invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
