/*
 * Binds the purchase-point history layout. mapBindings fills an 11-slot array from the inflated
 * tree: slots 2 to 10 by view id, and slots 0 and 1 by the views' binding tags. The constructor
 * casts plain views, wraps the two included layout roots in their own bindings, and passes
 * everything to the abstract parent. Dirty state works as in the other bindings: invalidateAll
 * sets a flag and requests a rebind, executeBindings clears it, and the variable setters only
 * store references.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentPurchasePointHistoryBindingImpl extends FragmentPurchasePointHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null although two layouts are included here, because their root views are found by id
        // through sViewsWithIds and then bound by hand in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 2: slot 0 (the root ConstraintLayout) and slot 1 (the LinearLayout kept
        // in mboundView0) are placed by mapBindings from their tags, not from this table.
        sViewsWithIds.put(R.id.remaining_point_list_view, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.remaining_point_table_title, 4);
        sViewsWithIds.put(R.id.point_expiration_date_message, 5);
        sViewsWithIds.put(R.id.point_free_description_message, 6);
        sViewsWithIds.put(R.id.point_usage_priority_message, 7);
        sViewsWithIds.put(R.id.point_apple_message, 8);
        sViewsWithIds.put(R.id.history_point_table_title, 9);
        sViewsWithIds.put(R.id.point_history_list_view, 10);
    }
    /**
     * The LinearLayout in bindings[1]; this class holds it but it is not exposed as a public
     * field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPurchasePointHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slots 0 to 10, the highest being point_history_list_view at 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPurchasePointHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (bindings[3] != null) ? com.bellavia.android.matching.databinding.HeaderPointHistoryBinding.bind((View) bindings[3]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (bindings[2] != null) ? com.bellavia.android.matching.databinding.RemainingPointTableBinding.bind((View) bindings[2]) : null
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        // Both tag-found views have their tags cleared once mapped, here and for parentView on the
        // next line.
        this.mboundView0.setTag(null);
        this.parentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets dirty flag 0x4 under the lock and schedules a rebind, so hasPendingBindings reports
     * true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
     * Stores the value for getScreenState without setting a dirty bit, so no view is updated.
     */
    public void setScreenState(@Nullable com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryScreenState ScreenState) {
        this.mScreenState = ScreenState;
    }
    public void setViewModel(@Nullable com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the dirty flags to zero and binds no view values.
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
   * Dispatches by BR id to the two setters; returns false for any other id, and the cast throws if
   * the value has the wrong type.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryScreenState) variable);
    }
    else if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
