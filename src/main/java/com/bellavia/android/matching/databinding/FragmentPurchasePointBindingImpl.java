/*
 * Binds the purchase-point fragment layout. A static table gives each of 78 view ids a slot,
 * mapBindings fills a 79-slot array from the inflated tree, and the private constructor casts
 * those views and hands them to the superclass, keeping the root ConstraintLayout for itself.
 * Dirty state is one long guarded by the instance lock: invalidateAll sets it and asks for a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without touching any view.
 * setVariable routes the screen-state and view-model variables by BR id to setters that only store
 * the reference.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

/**
 * Concrete binding whose constructor must run on a root view inflated from the matching layout,
 * since every slot it reads is cast to a fixed view type.
 */
public class FragmentPurchasePointBindingImpl extends FragmentPurchasePointBinding  {

    /**
     * Null because no slot here is resolved as an included layout, so mapBindings treats every
     * mapped id as a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the bindings array that mapBindings returns; shared by all
     * instances and filled once in the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 78 with no gaps; slot 0 is not in this table because it holds the
        // root view that mapBindings places there itself.
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id scrollView lands in bindings[1], which the constructor casts
        // to ScrollView; changing a number here without changing that cast would hand the
        // superclass the wrong view or throw ClassCastException.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.wrap_layout, 2);
        sViewsWithIds.put(R.id.parent_view_header, 3);
        sViewsWithIds.put(R.id.purchase_remaining_point, 4);
        sViewsWithIds.put(R.id.remainingPointLabel, 5);
        sViewsWithIds.put(R.id.purchase_point_icon, 6);
        sViewsWithIds.put(R.id.purchase_point_separate_line, 7);
        sViewsWithIds.put(R.id.purchase_header, 8);
        sViewsWithIds.put(R.id.purchase_up_banner, 9);
        sViewsWithIds.put(R.id.parent_view_normal, 10);
        sViewsWithIds.put(R.id.purchase_plan, 11);
        sViewsWithIds.put(R.id.purchase_button_500point, 12);
        sViewsWithIds.put(R.id.purchase_button_120point, 13);
        sViewsWithIds.put(R.id.purchase_button_60point, 14);
        sViewsWithIds.put(R.id.purchase_button_33point, 15);
        sViewsWithIds.put(R.id.purchase_button_10point, 16);
        sViewsWithIds.put(R.id.view_show_other_point_plan_button_area, 17);
        sViewsWithIds.put(R.id.button_show_other_point_plan, 18);
        sViewsWithIds.put(R.id.image_show_other_point_plan, 19);
        sViewsWithIds.put(R.id.text_show_other_point_plan, 20);
        sViewsWithIds.put(R.id.view_other_point_plans, 21);
        sViewsWithIds.put(R.id.purchase_button_350point, 22);
        sViewsWithIds.put(R.id.purchase_button_200point, 23);
        sViewsWithIds.put(R.id.purchase_button_21point, 24);
        sViewsWithIds.put(R.id.purchase_button_3point, 25);
        sViewsWithIds.put(R.id.parent_view_first, 26);
        sViewsWithIds.put(R.id.first_purchase_point_plan, 27);
        sViewsWithIds.put(R.id.first_purchase_button_point_120, 28);
        sViewsWithIds.put(R.id.first_purchase_button_point_60, 29);
        sViewsWithIds.put(R.id.first_purchase_button_point_21, 30);
        sViewsWithIds.put(R.id.first_purchase_normal_plan, 31);
        sViewsWithIds.put(R.id.first_purchase_button_point_500, 32);
        sViewsWithIds.put(R.id.first_purchase_button_point_350, 33);
        sViewsWithIds.put(R.id.view_first_show_other_point_plan_button_area, 34);
        sViewsWithIds.put(R.id.button_first_show_other_point_plan, 35);
        sViewsWithIds.put(R.id.image_first_show_other_point_plan, 36);
        sViewsWithIds.put(R.id.view_first_other_point_plans, 37);
        sViewsWithIds.put(R.id.first_purchase_button_point_200, 38);
        sViewsWithIds.put(R.id.first_purchase_button_point_33, 39);
        sViewsWithIds.put(R.id.first_purchase_button_point_10, 40);
        sViewsWithIds.put(R.id.first_purchase_button_point_3, 41);
        sViewsWithIds.put(R.id.first_purchase_point_note, 42);
        sViewsWithIds.put(R.id.parent_view_campaign, 43);
        sViewsWithIds.put(R.id.purchase_campaign_plan, 44);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_700, 45);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_550, 46);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_340, 47);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_200, 48);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_60, 49);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_33, 50);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_21, 51);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_10, 52);
        sViewsWithIds.put(R.id.campaign_purchase_button_point_3, 53);
        sViewsWithIds.put(R.id.campaign_purchase_point_note, 54);
        sViewsWithIds.put(R.id.parent_view_premium, 55);
        sViewsWithIds.put(R.id.purchase_premium_plan, 56);
        sViewsWithIds.put(R.id.purchase_button_premium_point_750, 57);
        sViewsWithIds.put(R.id.purchase_button_premium_point_550, 58);
        sViewsWithIds.put(R.id.purchase_button_premium_point_340, 59);
        sViewsWithIds.put(R.id.purchase_button_premium_point_200, 60);
        sViewsWithIds.put(R.id.purchase_button_premium_point_60, 61);
        sViewsWithIds.put(R.id.purchase_button_premium_point_33, 62);
        sViewsWithIds.put(R.id.purchase_button_premium_point_21, 63);
        sViewsWithIds.put(R.id.purchase_button_premium_point_10, 64);
        sViewsWithIds.put(R.id.purchase_button_premium_point_3, 65);
        sViewsWithIds.put(R.id.parent_view_body, 66);
        sViewsWithIds.put(R.id.lottery_banner, 67);
        sViewsWithIds.put(R.id.purchase_down_banner, 68);
        sViewsWithIds.put(R.id.purchase_can_do_point, 69);
        sViewsWithIds.put(R.id.purchase_omiai_point_note_title, 70);
        sViewsWithIds.put(R.id.purchase_omiai_point_note_first, 71);
        sViewsWithIds.put(R.id.purchase_omiai_point_note_second, 72);
        sViewsWithIds.put(R.id.purchase_omiai_point_note_third, 73);
        sViewsWithIds.put(R.id.purchase_omiai_point_note_fourth, 74);
        sViewsWithIds.put(R.id.purchase_point_terms, 75);
        sViewsWithIds.put(R.id.purchase_point_fund_settlement, 76);
        sViewsWithIds.put(R.id.purchase_point_history, 77);
        // 78 is the highest slot, which is why the public constructor asks mapBindings for 79
        // entries (slots 0 to 78).
        sViewsWithIds.put(R.id.progress_bar, 78);
    }
    /**
     * Root ConstraintLayout taken from bindings[0]; kept here rather than passed to the
     * superclass.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and returns an Object array of 79 entries, with
     * each view placed at the slot sViewsWithIds gives its id; a view missing from the layout
     * leaves its slot null.
     */
    public FragmentPurchasePointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates so the array is built before the superclass constructor runs, since Java
        // allows no statement before super().
        this(bindingComponent, root, mapBindings(bindingComponent, root, 79, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array; each cast must match the actual view class in the
     * layout, or construction fails with ClassCastException.
     */
    private FragmentPurchasePointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle. The cast arguments follow the superclass constructor's parameter order, not slot
        // order: for example, bindings[35] is passed first and bindings[2] last.
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[35]
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[18]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[52]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[48]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[51]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[53]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[50]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[47]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[46]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[49]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[45]
            , (android.widget.ImageView) bindings[54]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[40]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[28]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[38]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[30]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[41]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[39]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[33]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[32]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[29]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[31]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[19]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[66]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (android.widget.ProgressBar) bindings[78]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[16]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[13]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[23]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[24]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[15]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[22]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[25]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[12]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[14]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[64]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[60]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[63]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[65]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[62]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[59]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[58]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[61]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[57]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[68]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[8]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[70]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[76]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[75]
            , (com.bellavia.android.matching.widget.common.image_view.LoadImageView) bindings[56]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[37]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[34]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Slot 0 is the root view; if the layout's root stops being a ConstraintLayout, this cast
        // throws.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, so it no longer carries binding
        // metadata.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that code holding only the view can look the
        // binding up again.
        setRootTag(root);
        // Marks the binding dirty at once so the first frame runs executeBindings.
        invalidateAll();
    }

    /**
     * Sets the dirty mask to 0x4 under the same lock the other methods use, then schedules a
     * rebind. The field's all-ones initial value is replaced here when the constructor calls this.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Called outside the synchronized block so the lock is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, that is, after invalidateAll and before the next
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setScreenState(@Nullable com.bellavia.android.matching.ui.purchasePoint.PurchasePointScreenState ScreenState) {
        this.mScreenState = ScreenState;
    }
    /**
     * Stores the reference only, in the same way as setScreenState; nothing is pushed to the
     * views.
     */
    public void setViewModel(@Nullable com.bellavia.android.matching.ui.purchasePoint.PurchasePointViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Returns false for every field because the constructor registered zero observable fields, so
     * no change can call for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears all dirty bits under the lock and writes nothing to the views, so a scheduled rebind
     * only resets pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Generic entry point used when variables are set by BR id. It returns true only for the two ids
   * this layout declares; a value of the wrong type makes the cast throw ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((com.bellavia.android.matching.ui.purchasePoint.PurchasePointScreenState) variable);
    }
    else if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.purchasePoint.PurchasePointViewModel) variable);
    }
    else {
      // Unknown ids are reported back as not consumed instead of throwing, so callers can try
      // other handling.
      variableSet = false;
    }
    return variableSet;
  }
}
