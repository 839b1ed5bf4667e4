/*
 * Wires the retire-option layout. Ten ids fill slots 1–10 of an eleven-slot array from
 * mapBindings, slot 0 being the root ScrollView, and the constructor casts each slot to the type
 * the parent expects. The screenState and viewModel setters only store their values, and
 * executeBindings writes no view. The dirty flags therefore only report a pending pass between
 * invalidateAll and the next binding run.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.retired.RetiredViewModel;
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionScreenState;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentRetireOptionBindingImpl extends FragmentRetireOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot must agree with its cast below: option_edit_text is slot 5 and is cast to
        // EditText, proceed_button is slot 9 and cast to Button, and cancel_button is slot 10 and
        // cast to ProgressTextButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.retire_option_row, 2);
        sViewsWithIds.put(R.id.retired_option_required, 3);
        sViewsWithIds.put(R.id.retire_option_title, 4);
        sViewsWithIds.put(R.id.option_edit_text, 5);
        sViewsWithIds.put(R.id.retire_option_useful_improving_service, 6);
        sViewsWithIds.put(R.id.divider5, 7);
        sViewsWithIds.put(R.id.retire_want_proceed, 8);
        sViewsWithIds.put(R.id.proceed_button, 9);
        sViewsWithIds.put(R.id.cancel_button, 10);
    }

    public FragmentRetireOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is root slot 0 plus the ten ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRetireOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order follows the parent constructor, not slot order: the first argument
        // is slot 10 and the last is slot 0.
        super(bindingComponent, root, 0
            , (ProgressTextButton) bindings[10]
            , (View) bindings[7]
            , (EditText) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (Button) bindings[9]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (ScrollView) bindings[0]
            );
        // scrollView is the root at slot 0; its tag is cleared once mapping is done.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a pass, and that pass only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings zeroes it.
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
        // Unknown ids return false. A matched id with a value of the wrong type throws
        // ClassCastException.
        if (BR.screenState == variableId) {
            setScreenState((RetireOptionScreenState) variable);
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
    public void setScreenState(@Nullable RetireOptionScreenState ScreenState) {
        this.mScreenState = ScreenState;
    }

    @Override
    public void setViewModel(@Nullable RetiredViewModel ViewModel) {
        // Stored without setting a flag or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the same lock that invalidateAll uses keeps the two from
            // interleaving on mDirtyFlags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
