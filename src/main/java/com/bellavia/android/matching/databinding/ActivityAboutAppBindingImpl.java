/*
 * Binds the root, toolbar and container views into slots and tracks a dirty flag, but evaluates no
 * binding expressions. The public constructor collects 3 slots from the root view. The private
 * constructor casts those slots into the base fields and then invalidates, so one rebind is
 * requested at creation. The view model is stored, but setting it requests no rebind because no
 * expression reads it.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class ActivityAboutAppBindingImpl extends ActivityAboutAppBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, 1 the toolbar include and 2 the container; these numbers index the
        // array given to the private constructor.
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.container, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAboutAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAboutAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The toolbar binding is built only when slot 1 holds a view; otherwise null is passed for
        // it.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (bindings[1] != null) ? com.bellavia.android.matching.databinding.ToolbarActionbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag bit used; any nonzero value keeps hasPendingBindings true
                // until executeBindings resets it to zero.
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

    public void setViewModel(com.bellavia.android.matching.ui.aboutApp.AboutAppViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable changes are tracked and none asks for a
        // rebind.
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
    // Only the viewModel variable id is accepted; any other id leaves the binding unchanged and
    // returns false.
    if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.aboutApp.AboutAppViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
