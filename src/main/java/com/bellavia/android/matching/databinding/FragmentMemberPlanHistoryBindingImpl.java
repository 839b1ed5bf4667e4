/*
 * Connects the member plan history layout to its binding. The constructor maps four views, binds
 * the included header layout to its own binding and schedules a bind. The screen state and view
 * model setters only store their values, and executeBindings just clears the dirty bits, so no
 * view here is updated from variables and the class mainly gives typed access to the views.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.memberPlanHistory.MemberPlanHistoryScreenState;
import com.bellavia.android.matching.ui.memberPlanHistory.MemberPlanHistoryViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentMemberPlanHistoryBindingImpl extends FragmentMemberPlanHistoryBinding  {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list is located by resource id, at slot 3; slots 0 to 2 hold the root, the
        // LinearLayout and the included header's root view.
        sViewsWithIds.put(R.id.list_view, 3);
    }
    // views
    @Nullable
    private final com.bellavia.android.matching.databinding.HeaderChargeHistoryBinding mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    private long mDirtyFlags = -1L;

    public FragmentMemberPlanHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMemberPlanHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included header gets its own binding only when its view was found; otherwise the
        // field stays null, which matches its @Nullable mark.
        this.mboundView11 = (bindings[2] != null) ? com.bellavia.android.matching.databinding.HeaderChargeHistoryBinding.bind((android.view.View) bindings[2]) : null;
        this.parentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit used, and it only keeps hasPendingBindings true until the
                // next executeBindings clears it.
                mDirtyFlags = 0x4L;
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

    /**
     * Accepts the screenState and viewModel ids and returns false for any other id; a value of the
     * wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.screenState == variableId) {
            setScreenState((MemberPlanHistoryScreenState) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MemberPlanHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScreenState(@Nullable MemberPlanHistoryScreenState ScreenState) {
        this.mScreenState = ScreenState;
    }
    @Override
    public void setViewModel(@Nullable MemberPlanHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
