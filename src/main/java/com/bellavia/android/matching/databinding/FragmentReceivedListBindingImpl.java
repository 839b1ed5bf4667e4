/*
 * Binds the received-list screen, whose layout includes a second layout for the empty state. The
 * included binding is local field 0: its changes arrive through onFieldChange and set bit 0x1,
 * while invalidateAll sets 0x2 and also invalidates the included binding. The lifecycle owner,
 * pending checks and binding passes are passed on to the included binding. This class writes no
 * values of its own, so executeBindings clears its flags and then runs the child's pass.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentReceivedListBindingImpl extends FragmentReceivedListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots in total; the include table puts the empty-state layout inside the root at
        // slot 0 and stores its binding at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"header_empty_received_list"},
            new int[] {2},
            new int[] { com.omiai_jp.R.layout.header_empty_received_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is skipped here because the included layout occupies it.
        sViewsWithIds.put(com.omiai_jp.R.id.header_dummy_padding, 1);
        sViewsWithIds.put(com.omiai_jp.R.id.cardArea, 3);
        sViewsWithIds.put(com.omiai_jp.R.id.interestCount, 4);
        sViewsWithIds.put(com.omiai_jp.R.id.cardStack, 5);
        sViewsWithIds.put(com.omiai_jp.R.id.interest_button_area, 6);
        sViewsWithIds.put(com.omiai_jp.R.id.skipCircleIcon, 7);
        sViewsWithIds.put(com.omiai_jp.R.id.thanksCircleIcon, 8);
        sViewsWithIds.put(com.omiai_jp.R.id.progress_bar, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentReceivedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, the include at 2, and id-mapped views at 1 and at 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentReceivedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field, which the included binding uses as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[3]
            , (com.bellavia.android.library.swipe.CardStack) bindings[5]
            , (com.bellavia.android.matching.databinding.HeaderEmptyReceivedListBinding) bindings[2]
            , (bindings[1] != null) ? com.bellavia.android.matching.databinding.ListViewHeaderDummyPaddingBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (com.bellavia.android.matching.widget.common.button.ActionCircleButton) bindings[7]
            , (com.bellavia.android.matching.widget.common.button.ActionCircleButton) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding as the container of the included one, so the child's rebind
        // requests go through this binding.
        setContainedBinding(this.emptyReceivedList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0x2 only, dropping any pending 0x1 from the child.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so both bindings run a full pass.
        emptyReceivedList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts, even when this binding's own flags are clear.
        if (emptyReceivedList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set, and no value is stored or used.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so the included binding observes with the same lifecycle as
        // this one.
        emptyReceivedList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Handles only local field 0, the included binding; any other id returns false.
                return onChangeEmptyReceivedList((com.bellavia.android.matching.databinding.HeaderEmptyReceivedListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyReceivedList(com.bellavia.android.matching.databinding.HeaderEmptyReceivedListBinding EmptyReceivedList, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in bit 0x1 so that a pending full-invalidate bit 0x2 is kept; returning
                    // true tells the caller the change was recorded.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id leaves the flags untouched and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags before running the child, so a change reported during the child's
            // pass sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending pass; this layout has no values of its own to write.
        executeBindingsOn(emptyReceivedList);
    }
    /* flag mapping
        flag 0 (0x1L): emptyReceivedList
        flag 1 (0x2L): null
    flag mapping end*/
}
