/*
 * Binds a ConstraintLayout root, the toolbar include and the container into slots, and uses a
 * dirty flag with no expressions to evaluate. The public constructor maps 3 slots. The private
 * constructor casts them, wraps the toolbar view in its own binding and invalidates once, so a
 * rebind is requested at creation. Storing the view model does not mark the binding dirty.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class ActivityArchiveListBindingImpl extends ActivityArchiveListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root uses slot 0, the toolbar slot 1 and the container slot 2.
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.container, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityArchiveListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityArchiveListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (bindings[1] != null) ? com.bellavia.android.matching.databinding.ToolbarActionbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After invalidation, flag bit 0x2 stays set until executeBindings resets the
                // flags to zero.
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

    public void setViewModel(com.bellavia.android.matching.ui.my_history.ArchiveListViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any variable id other than viewModel is rejected with false.
    if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.my_history.ArchiveListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
