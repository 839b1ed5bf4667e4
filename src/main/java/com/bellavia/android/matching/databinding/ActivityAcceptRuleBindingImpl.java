/*
 * Binds a CoordinatorLayout root and its container into slots and keeps a dirty flag, but
 * evaluates no expressions. The public constructor gathers 2 slots, and the private constructor
 * casts them, tags the root and invalidates once. Setting the view model only stores it.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class ActivityAcceptRuleBindingImpl extends ActivityAcceptRuleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container takes slot 1, and slot 0 is always the root, so 2 slots are requested.
        sViewsWithIds.put(R.id.container, 1);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAcceptRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityAcceptRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can mark the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag bit 0x2 makes hasPendingBindings report true until
                // executeBindings resets the flags.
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

    public void setViewModel(com.bellavia.android.matching.ui.acceptRule.AcceptRuleViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never causes a rebind.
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
    // Returns true only for the viewModel id; the cast throws if a different type is passed for
    // that id.
    if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.acceptRule.AcceptRuleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
