/*
 * Implements the purchase-charge binding by locating every view of the layout in one pass and
 * handing them to the base constructor. A static table maps each view ID to a slot in a 36-entry
 * array. mapBindings fills that array from the root, and the private constructor casts each slot
 * to its field type. A dirty-flag word guards rebinding: construction ends in invalidateAll, which
 * sets a flag and requests a rebind, and executeBindings only clears the flags. The two variables
 * are stored by their setters and by setVariable without touching those flags.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.omiai_jp.R;

public class FragmentPurchaseChargeBindingImpl extends FragmentPurchaseChargeBinding {

    /**
     * The included layouts by ID.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The view values indexed by ID.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers start at 1 because slot 0 of the bindings array holds the root layout, read
        // as mboundView0. The highest slot is 35, which is why 36 is passed to mapBindings. Each
        // number here must equal the index the private constructor reads for that view. For
        // example, purchase_charge_12month is put at 12 and read as bindings[12] for
        // purchaseCharge12month.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.parent_view_header, 2);
        sViewsWithIds.put(R.id.purchase_charge_header, 3);
        sViewsWithIds.put(R.id.purchase_charge_top_banner, 4);
        sViewsWithIds.put(R.id.purchase_charge_title_campaign_term, 5);
        sViewsWithIds.put(R.id.purchase_charge_content_campaign_term, 6);
        sViewsWithIds.put(R.id.purchase_charge_title_campaign_annotation, 7);
        sViewsWithIds.put(R.id.purchase_charge_content_campaign_annotation, 8);
        sViewsWithIds.put(R.id.purchase_charge_recommend_banner_image, 9);
        sViewsWithIds.put(R.id.purchase_charge_description, 10);
        sViewsWithIds.put(R.id.purchase_charge_1week, 11);
        sViewsWithIds.put(R.id.purchase_charge_12month, 12);
        sViewsWithIds.put(R.id.purchase_charge_6month, 13);
        sViewsWithIds.put(R.id.purchase_charge_3month, 14);
        sViewsWithIds.put(R.id.purchase_charge_1month, 15);
        sViewsWithIds.put(R.id.purchase_charge_bottom_lottery_banner, 16);
        sViewsWithIds.put(R.id.purchase_charge_bottom_banner, 17);
        sViewsWithIds.put(R.id.purchase_charge_can_do_paid_member, 18);
        sViewsWithIds.put(R.id.purchase_charge_merit_image, 19);
        sViewsWithIds.put(R.id.purchase_charge_status_compare, 20);
        sViewsWithIds.put(R.id.purchase_charge_note_title, 21);
        sViewsWithIds.put(R.id.purchase_charge_note_first_point, 22);
        sViewsWithIds.put(R.id.purchase_charge_note_first, 23);
        sViewsWithIds.put(R.id.purchase_charge_note_second_point, 24);
        sViewsWithIds.put(R.id.purchase_charge_note_second, 25);
        sViewsWithIds.put(R.id.purchase_charge_note_third_point, 26);
        sViewsWithIds.put(R.id.purchase_charge_note_third, 27);
        sViewsWithIds.put(R.id.purchase_charge_note_fourth_point, 28);
        sViewsWithIds.put(R.id.purchase_charge_note_fourth, 29);
        sViewsWithIds.put(R.id.purchase_charge_note_fifth_point, 30);
        sViewsWithIds.put(R.id.purchase_charge_note_fifth, 31);
        sViewsWithIds.put(R.id.purchase_charge_terms, 32);
        sViewsWithIds.put(R.id.purchase_charge_specified_commercial, 33);
        sViewsWithIds.put(R.id.purchase_charge_expiration, 34);
        sViewsWithIds.put(R.id.progress_bar, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPurchaseChargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view hierarchy once and returns the 36-slot array that the
        // private constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentPurchaseChargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, consistent with onFieldChange never observing a
        // field. The casts follow the base constructor's parameter order, so the indexes jump
        // around; for example, the second argument, progressBar, reads slot 35.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[35]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[12]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[15]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[11]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[14]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[3]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[19]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[9]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ScrollView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag once mapping is done with it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found later from that view.
        setRootTag(root);
        // Construction ends with a rebind pending, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the single bit 0x4 rather than OR-ing it in. That is enough to make
                // mDirtyFlags non-zero, which is all hasPendingBindings checks. The field starts
                // at all ones.
                mDirtyFlags = 0x4L;
        }
        // Asks ViewDataBinding to schedule executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers hold, so a flag set on another thread is
        // seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setScreenState(com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeScreenState ScreenState) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, so calling
        // this changes no view.
        this.mScreenState = ScreenState;
    }

    public void setViewModel(com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeViewModel ViewModel) {
        // Like setScreenState, this only stores the reference and leaves the dirty flags
        // untouched.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, there is no observed field whose change could require
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit is the whole rebind, since no view in this binding reads either
            // variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Starts as true and is cleared only when the ID matches neither known variable.
    boolean variableSet = true;
    if (com.omiai_jp.BR.screenState == variableId) {
      // The cast throws ClassCastException if variable has another type. A null passes the cast
      // and resets the stored state to null.
      setScreenState((com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeScreenState) variable);
    }
    else if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeViewModel) variable);
    }
    else {
      // An unknown ID returns false instead of throwing, so a caller can offer variables this
      // layout does not declare.
      variableSet = false;
    }
    return variableSet;
  }
}
