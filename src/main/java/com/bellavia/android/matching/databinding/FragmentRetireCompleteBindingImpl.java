/*
 * Binds the retire-complete layout. A static table maps eight view ids to slots 1–8 of the array
 * that mapBindings fills from the root, with slot 0 holding the root ScrollView. The private
 * constructor casts those slots into the parent binding's fields. The one variable, data, is
 * stored by setData but never read, so executeBindings only clears the dirty bits that the initial
 * all-ones value and invalidateAll set.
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

import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteData;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentRetireCompleteBindingImpl extends FragmentRetireCompleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match the casts in the private constructor: close_button is slot 8 and
        // becomes the first view argument, a ProgressTextButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.retired_complete_title, 2);
        sViewsWithIds.put(R.id.retired_complete_subscription, 3);
        sViewsWithIds.put(R.id.inquiry_number_area, 4);
        sViewsWithIds.put(R.id.retired_complete_inquiry_number_text, 5);
        sViewsWithIds.put(R.id.retired_complete_inquiry_number_value, 6);
        sViewsWithIds.put(R.id.retired_complete_caution, 7);
        sViewsWithIds.put(R.id.close_button, 8);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentRetireCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 for the root plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRetireCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressTextButton) bindings[8]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag on the root ScrollView after mapBindings has placed it in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // zeroes it.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false and ignores the value; a matching id with a value that is not
        // a RetireCompleteData throws ClassCastException at the cast.
        if (BR.data == variableId) {
            setData((RetireCompleteData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable RetireCompleteData Data) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registers no observable fields (local field count
        // 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, zeroing the flags is all that ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
