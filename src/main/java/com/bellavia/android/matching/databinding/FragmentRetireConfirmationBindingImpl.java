/*
 * Binds a RetireConfirmationData onto the confirmation layout. The constructor maps seventeen
 * slots from the root, hands them to the parent's fields, clears the tags of four views and calls
 * invalidateAll. setData stores the value, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, reads the opinion, the reason
 * text and the container flag from the data, and writes them to three views.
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

import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationData;
import com.bellavia.android.matching.util.extension.ViewKt;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentRetireConfirmationBindingImpl extends FragmentRetireConfirmationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids here fill slots 4–16. Slots 1–3 are not in this table; they are the views whose tags
        // the constructor clears and the ones executeBindings writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_view, 4);
        sViewsWithIds.put(R.id.many_mails_description, 5);
        sViewsWithIds.put(R.id.show_notification_setting_button, 6);
        sViewsWithIds.put(R.id.divider7, 7);
        sViewsWithIds.put(R.id.user_input_container, 8);
        sViewsWithIds.put(R.id.reason_title, 9);
        sViewsWithIds.put(R.id.divider1, 10);
        sViewsWithIds.put(R.id.opinion_title, 11);
        sViewsWithIds.put(R.id.divider2, 12);
        sViewsWithIds.put(R.id.alert_container, 13);
        sViewsWithIds.put(R.id.alert_title, 14);
        sViewsWithIds.put(R.id.alert_description, 15);
        sViewsWithIds.put(R.id.retired_button, 16);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentRetireConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one more than the highest slot, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentRetireConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor's parameters, not slot order: alertContainer is
        // slot 13, while manyNotificationContainer is slot 1.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (View) bindings[10]
            , (View) bindings[12]
            , (View) bindings[7]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (ProgressTextButton) bindings[16]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[8]
            );
        this.manyNotificationContainer.setTag(null);
            this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
    this.opinionValue.setTag(null);
    this.reasonValue.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit, so the first pass fills the three bound views even if
        // setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough to trigger binding, because executeBindings tests the mask
                // 0x3, which covers this bit and the data bit.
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
        if (BR.data == variableId) {
            setData((RetireConfirmationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable RetireConfirmationData Data) {
        // The value is stored before the bit is set, so a pass that clears the bit reads this
        // value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners with id 4 before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setData that arrives mid-pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataGetRetireOpinion = null;
        RetireConfirmationData dataObj = mData;
        boolean dataIsDisplayManyNotificationsContainer = false;
        String dataGetRetireReasonToString = null;

        // Values are read only when the data bit (0x1) or the invalidate bit (0x2) is set. With
        // null data the defaults remain: null strings and false visibility.
        if ((dirtyFlags & 0x3L) != 0) {
                if (dataObj != null) {
                    // read data.retireOpinion
                    dataGetRetireOpinion = dataObj.getRetireOpinion();
                    // read data.displayManyNotificationsContainer
                    dataIsDisplayManyNotificationsContainer = dataObj.isDisplayManyNotificationsContainer();
                    // read data.getRetireReasonToString(context)
                    dataGetRetireReasonToString = dataObj.getRetireReasonToString(getRoot().getContext());
                }
        }
        // Uses the same mask as the read step, so views are written in the same pass that read the
        // values. A null data object sets both texts to null and passes false to ViewKt.isVisible.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewKt.isVisible(this.manyNotificationContainer, dataIsDisplayManyNotificationsContainer);
            this.opinionValue.setText(dataGetRetireOpinion);
            this.reasonValue.setText(dataGetRetireReasonToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
