/*
 * Connects the send screen layout to its binding: the constructor fills a 15-slot array from the
 * view tree and hands the views to the parent constructor. No view expressions are evaluated, so
 * executeBindings only clears the dirty flags and the two setters just store their values.
 * invalidateAll and hasPendingBindings share the synchronized flag word with executeBindings.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentViolationReportSendBindingImpl extends FragmentViolationReportSendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 14 come from ids. Slot 0 is the root scroll view, which mapBindings fills
        // without an entry here.
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.specifics_layout, 2);
        sViewsWithIds.put(R.id.specifics_guideline, 3);
        sViewsWithIds.put(R.id.select_specifics, 4);
        sViewsWithIds.put(R.id.situations_layout, 5);
        sViewsWithIds.put(R.id.situations_title, 6);
        sViewsWithIds.put(R.id.situations_guideline, 7);
        sViewsWithIds.put(R.id.select_situations, 8);
        sViewsWithIds.put(R.id.specific_reason_layout, 9);
        sViewsWithIds.put(R.id.violation_report_specific_reason, 10);
        sViewsWithIds.put(R.id.input_specific_reason, 11);
        sViewsWithIds.put(R.id.sending_button_layout, 12);
        sViewsWithIds.put(R.id.back_button, 13);
        sViewsWithIds.put(R.id.confirm_button, 14);
    }

    public FragmentViolationReportSendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, covering indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentViolationReportSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // The root's tag is cleared once the root is captured, and setRootTag then attaches this
        // binding to it.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 only makes hasPendingBindings report true until executeBindings runs;
                // no code here tests individual bits.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than the two matched here return false.
        if (BR.screenState == variableId) {
            setScreenState((com.bellavia.android.matching.ui.violationReport.ViolationReportSendScreenState) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.bellavia.android.matching.ui.violationReport.ViolationReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScreenState(@Nullable com.bellavia.android.matching.ui.violationReport.ViolationReportSendScreenState ScreenState) {
        // Neither setter marks anything dirty or requests a rebind, so setting a variable changes
        // no view.
        this.mScreenState = ScreenState;
    }
    public void setViewModel(@Nullable com.bellavia.android.matching.ui.violationReport.ViolationReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write; clearing the flags makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at construction, and invalidateAll in the constructor then replaces them
     * with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
