/*
 * Builds the notification settings binding by mapping the inflated layout into a 31-slot array and
 * passing each slot to the parent constructor as a typed view. It tracks pending work in a single
 * dirty-flag word guarded by the instance lock: the constructor marks everything dirty, and
 * executeBindings clears the flags. The two variables arrive through setVariable or their own
 * setters and are only stored. No observable fields are registered, so changes inside the stored
 * objects do not trigger a rebind.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentNotificationSettingBindingImpl extends FragmentNotificationSettingBinding {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; built once in the static block and
     * shared by all instances.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root; for example R.id.caution_notification
        // maps to 23, so bindings[23] becomes cautionNotification.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.interest_title, 5);
        sViewsWithIds.put(R.id.interest_push_check_box, 6);
        sViewsWithIds.put(R.id.interest_mail_check_box, 7);
        sViewsWithIds.put(R.id.interest_interval_title, 8);
        sViewsWithIds.put(R.id.interest_interval_spinner, 9);
        sViewsWithIds.put(R.id.divider_interest_end, 10);
        sViewsWithIds.put(R.id.matching_title, 11);
        sViewsWithIds.put(R.id.matching_push_check_box, 12);
        sViewsWithIds.put(R.id.matching_mail_check_box, 13);
        sViewsWithIds.put(R.id.divider_matching_end, 14);
        sViewsWithIds.put(R.id.message_title, 15);
        sViewsWithIds.put(R.id.message_push_check_box, 16);
        sViewsWithIds.put(R.id.message_mail_check_box, 17);
        sViewsWithIds.put(R.id.divider_message_end, 18);
        sViewsWithIds.put(R.id.other_title, 19);
        sViewsWithIds.put(R.id.other_push_check_box, 20);
        sViewsWithIds.put(R.id.other_mail_check_box, 21);
        sViewsWithIds.put(R.id.divider_other_end, 22);
        sViewsWithIds.put(R.id.caution_notification, 23);
        sViewsWithIds.put(R.id.push_title, 24);
        sViewsWithIds.put(R.id.divider_caution_notification_end, 25);
        sViewsWithIds.put(R.id.push_refuse_time_spinner_area, 26);
        sViewsWithIds.put(R.id.push_refuse_time_start_spinner, 27);
        sViewsWithIds.put(R.id.push_refuse_time_end_spinner, 28);
        sViewsWithIds.put(R.id.caution_push, 29);
        sViewsWithIds.put(R.id.update_button, 30);
    }

    /**
     * Starts with every bit set; the constructor then replaces this through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNotificationSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 31 slots: the root in slot 0 plus the thirty ids listed in the static block,
        // numbered 1 to 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * The public constructor delegates here once the layout has been mapped into the bindings
     * array.
     */
    private FragmentNotificationSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, which is why onFieldChange never has anything to
        // react to; each slot is cast to the type the parent constructor expects at that position.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[22]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Spinner) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.Spinner) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[30]
            );
        // Clears the tag on the root scroll view before setRootTag records this binding against
        // the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind request clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Held under the instance lock so hasPendingBindings and executeBindings see a
                // consistent value.
                mDirtyFlags = 0x4L;
        }
        // Called outside the synchronized block, so the lock is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; after executeBindings sets the flags to 0 this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the id against the BR constants; for example, passing BR.viewModel with a view
        // model stores it through setViewModel.
        if (BR.screenState == variableId) {
            setScreenState((com.bellavia.android.matching.ui.notificationSetting.NotificationSettingScreenState) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.bellavia.android.matching.ui.notificationSetting.NotificationSettingViewModel) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id; the
            // object passed is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only assigns the field; it neither changes the dirty flags nor requests a rebind.
     */
    public void setScreenState(@Nullable com.bellavia.android.matching.ui.notificationSetting.NotificationSettingScreenState ScreenState) {
        this.mScreenState = ScreenState;
    }
    /**
     * Same as setScreenState: the value is stored and read back through getViewModel.
     */
    public void setViewModel(@Nullable com.bellavia.android.matching.ui.notificationSetting.NotificationSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered with the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole binding pass; no view is written here.
            mDirtyFlags = 0;
        }
    }
}
