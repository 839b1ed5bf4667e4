/*
 * Maps the block list layout into the base class fields and accepts the view model and screen
 * state through setVariable. No expression updates a view, so the setters only store values and
 * executeBindings only clears the dirty flags.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellavia.android.matching.ui.my_history.block_list.BlockListScreenState;
import com.omiai_jp.R;

public class FragmentBlockListBindingImpl extends FragmentBlockListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are found by id. Slot 0 is the root, which also serves as rootLayout.
        sViewsWithIds.put(R.id.block_list_recyclerview, 1);
        sViewsWithIds.put(R.id.empty_area, 2);
    }

    public FragmentBlockListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentBlockListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is the only bit this class sets. It keeps hasPendingBindings true until the
            // next pass clears it.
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
     * Stores the value without marking anything dirty, since no view depends on it.
     */
    public void setScreenState(@Nullable BlockListScreenState ScreenState) {
        this.mScreenState = ScreenState;
    }
    public void setViewModel(@Nullable com.bellavia.android.matching.ui.my_history.block_list.BlockListViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps hasPendingBindings consistent with invalidateAll calls
        // from other threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((BlockListScreenState) variable);
    }
    else if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.my_history.block_list.BlockListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
