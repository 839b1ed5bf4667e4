/*
 * Binds the skip list layout. mapBindings finds the root frame and one child, and that child is
 * wrapped in a new LoadMoreListViewBindingImpl that is passed to the superclass. The layout has no
 * variables, so setVariable refuses every id and executeBindings only clears the flag that
 * invalidateAll set.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.omiai_jp.R;

public class FragmentSkipListBindingImpl extends FragmentSkipListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 1, so mapBindings is sized 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.skip_list, 1);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1;

  public FragmentSkipListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentSkipListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The child is wrapped through its Impl constructor rather than a bind call; when the id is
    // not found, null is passed up instead.
    super(bindingComponent, root, 0
        , (bindings[1] != null) ? new LoadMoreListViewBindingImpl(bindingComponent, (View) bindings[1]) : null
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // Every id is rejected, because this binding has no variables to set.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the 0x1 set by invalidateAll, after which hasPendingBindings returns false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
