/*
 * Binds the violation report input screen. The constructor collects 21 views from the inflated
 * tree, and executeBindings writes values read from the data object onto the confirm button, the
 * root scroll view and the reason counter text. setData stores the object, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x4. executeBindings consumes both bits under the
 * object lock, while the view model is only stored and never causes a view update. Every read and
 * write of the dirty flags synchronizes on this, so a setter that races with executeBindings
 * either lands before the snapshot or leaves its bit set for the next pass.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentViolationReportInputBindingImpl extends FragmentViolationReportInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each layout id to its slot in the bindings array. Slots 0 to 2 have no entry
        // because mapBindings fills them from the views the bindings write to: the root, the
        // reason counter and the confirm button.
        sViewsWithIds.put(R.id.description_text, 3);
        sViewsWithIds.put(R.id.violation_report_contents_container, 4);
        sViewsWithIds.put(R.id.need_text, 5);
        sViewsWithIds.put(R.id.contents_title, 6);
        sViewsWithIds.put(R.id.contents_divider, 7);
        sViewsWithIds.put(R.id.violation_report_contents_group, 8);
        sViewsWithIds.put(R.id.violation_report_points_container, 9);
        sViewsWithIds.put(R.id.points_need_text, 10);
        sViewsWithIds.put(R.id.points_title, 11);
        sViewsWithIds.put(R.id.points_divider, 12);
        sViewsWithIds.put(R.id.violation_report_points_group, 13);
        sViewsWithIds.put(R.id.violation_report_reason_container, 14);
        sViewsWithIds.put(R.id.reason_need_text, 15);
        sViewsWithIds.put(R.id.reason_title, 16);
        sViewsWithIds.put(R.id.violation_report_reason_edit_text, 17);
        sViewsWithIds.put(R.id.violation_report_alert_container, 18);
        sViewsWithIds.put(R.id.alert_title, 19);
        sViewsWithIds.put(R.id.alert_description, 20);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentViolationReportInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array, one slot for each index from 0 to 20, so it must
        // stay larger than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentViolationReportInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange can always return false. Slot order must match the parent constructor's
        // parameter order: bindings[20] becomes the first view argument, and bindings[2] becomes
        // confirmButton.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RadioGroup) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.RadioGroup) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.EditText) bindings[17]
            );
        // mapBindings has already located these views, so their tags are cleared once the views
        // are captured.
        this.confirmButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.reasonCounterText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Leaves bit 0x4 set, which falls inside the 0x5 mask in executeBindings, so the first
        // pass writes default values even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them, so any pending bits collapse to
                // 0x4. That is enough because 4 & 0x5 is non-zero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only a zero flag word means nothing is pending; the initial all-ones value also
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (BR.data == variableId) {
            setData((com.bellavia.android.matching.ui.violationReport.ViolationReportInputData) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.bellavia.android.matching.ui.violationReport.ViolationReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.bellavia.android.matching.ui.violationReport.ViolationReportInputData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks the data as changed, and requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.bellavia.android.matching.ui.violationReport.ViolationReportViewModel ViewModel) {
        // The view model is only stored: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change that arrives during binding
            // sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGetCommentCountMboundView0GetContext = null;
        boolean dataIsReadyData = false;
        boolean dataIsValid = false;
        com.bellavia.android.matching.ui.violationReport.ViolationReportInputData data = mData;

        if ((dirtyFlags & 0x5L) != 0) {



                // With null data the defaults stay: counter text null, ready false and valid
                // false, so the button is disabled and false is passed to isVisible for the root.
                // For example, setData(null) sets bit 0x1, and 0x1 & 0x5 = 1, so these defaults
                // are written.
                if (data != null) {
                    // read data.getCommentCount(getRoot().getContext())
                    dataGetCommentCountMboundView0GetContext = data.getCommentCount(getRoot().getContext());
                    // read data.isReadyData
                    dataIsReadyData = data.isReadyData();
                    // read data.isValid
                    dataIsValid = data.isValid();
                }
        }
        // Uses the same 0x5 mask as above, so views are written only when data was set or
        // everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {

            this.confirmButton.setEnabled(dataIsValid);
            com.bellavia.android.matching.util.extension.ViewKt.isVisible(this.mboundView0, dataIsReadyData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonCounterText, dataGetCommentCountMboundView0GetContext);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
