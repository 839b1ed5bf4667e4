/*
 * Binds the purchase-premium screen layout: a static table gives each view that has an id a slot,
 * mapBindings fills an array with those views, and the private constructor hands them to the base
 * class and schedules a first pass. The setters store the screenState and viewModel variables, but
 * no flag, rebind or view update depends on them, so executeBindings only clears the dirty flags.
 * Dirty state lives in mDirtyFlags, which is read and written under a lock on this object; any
 * nonzero value means a binding pass is still pending.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumScreenState;
import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentPurchasePremiumBindingImpl extends FragmentPurchasePremiumBinding {

    /**
     * No other layouts are included, so mapBindings gets no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots run from 1 to 35 and slot 0
        // is kept for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.parent_view, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.premium_how_to_description, 4);
        sViewsWithIds.put(R.id.premium_description_1, 5);
        sViewsWithIds.put(R.id.premium_description_2, 6);
        sViewsWithIds.put(R.id.premium_description_3, 7);
        sViewsWithIds.put(R.id.premium_description_4, 8);
        sViewsWithIds.put(R.id.premium_description_5, 9);
        sViewsWithIds.put(R.id.premium_description_6, 10);
        sViewsWithIds.put(R.id.premium_blurb, 11);
        sViewsWithIds.put(R.id.button_purchase_premium, 12);
        sViewsWithIds.put(R.id.link_plan_compare, 13);
        sViewsWithIds.put(R.id.lottery_banner, 14);
        sViewsWithIds.put(R.id.title_about_premium, 15);
        sViewsWithIds.put(R.id.purchase_premium_note_first_point, 16);
        sViewsWithIds.put(R.id.purchase_premium_note_first, 17);
        sViewsWithIds.put(R.id.purchase_premium_note_second_point, 18);
        sViewsWithIds.put(R.id.purchase_premium_note_second, 19);
        sViewsWithIds.put(R.id.purchase_premium_note_third_point, 20);
        sViewsWithIds.put(R.id.purchase_premium_note_third, 21);
        sViewsWithIds.put(R.id.purchase_premium_note_fourth_point, 22);
        sViewsWithIds.put(R.id.purchase_premium_note_fourth, 23);
        sViewsWithIds.put(R.id.purchase_premium_note_fifth_point, 24);
        sViewsWithIds.put(R.id.purchase_premium_note_fifth, 25);
        sViewsWithIds.put(R.id.purchase_premium_note_sixth_point, 26);
        sViewsWithIds.put(R.id.purchase_premium_note_sixth, 27);
        sViewsWithIds.put(R.id.purchase_premium_note_seventh_point, 28);
        sViewsWithIds.put(R.id.purchase_premium_note_seventh, 29);
        sViewsWithIds.put(R.id.purchase_premium_note_eighth_point, 30);
        sViewsWithIds.put(R.id.purchase_premium_note_eighth, 31);
        sViewsWithIds.put(R.id.link_terms_of_use, 32);
        sViewsWithIds.put(R.id.link_specified_commercial, 33);
        sViewsWithIds.put(R.id.link_expiration_date, 34);
        sViewsWithIds.put(R.id.progress_bar, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPurchasePremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 36 is the highest slot, 35, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentPurchasePremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, then the views in the base constructor's parameter
        // order rather than slot order; for example, the first view argument is slot 12, the view
        // mapped from button_purchase_premium.
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[15]
            );
        // Slot 0 holds the layout's root ConstraintLayout, the only view this class keeps a
        // reference to itself.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag so the root no longer carries the marker that the mapping step used to
        // find it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so code that holds only the view can look the
        // binding up again.
        setRootTag(root);
        // Marks everything dirty so the first binding pass is scheduled as soon as the binding
        // exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the full-invalidate
                // bit 0x4.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings; it does not run it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so after the constructor's invalidateAll this stays true until
            // executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the screenState and viewModel ids. Any other id returns false, telling the
        // caller this layout has no such variable, and a value of the wrong type makes the cast
        // throw.
        boolean variableSet = true;
            if (BR.screenState == variableId) {
                setScreenState((PurchasePremiumScreenState) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((PurchasePremiumViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setScreenState(@Nullable PurchasePremiumScreenState ScreenState) {
        // Stores the reference only; no flag is set and no rebind is requested.
        this.mScreenState = ScreenState;
    }
    public void setViewModel(@Nullable PurchasePremiumViewModel ViewModel) {
        // Like setScreenState, this keeps the view model without setting a flag, and no binding
        // pass reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local field is registered, so no observable change can mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the lock and writes no view, which is all a binding pass does
            // here.
            mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
