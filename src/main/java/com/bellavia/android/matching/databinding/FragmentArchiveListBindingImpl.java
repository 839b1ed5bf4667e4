/*
 * Binds the archive list layout, whose root ConstraintLayout is both slot 0 and the parent's
 * rootLayout field. The constructor maps three slots, passes the recycler view, empty area and
 * root to the parent, clears the root's tag and calls invalidateAll. Both variables can be set by
 * id or by setter, but the setters only store references and executeBindings only clears
 * mDirtyFlags, so no view changes when they are bound.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bellavia.android.matching.ui.my_history.ArchiveListScreenState;
import com.bellavia.android.matching.ui.my_history.ArchiveListViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentArchiveListBindingImpl extends FragmentArchiveListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 2, so mapBindings is sized 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.archive_list_recyclerview, 1);
    sViewsWithIds.put(R.id.emptyArea, 2);
  }

  private long mDirtyFlags = -1;

  public FragmentArchiveListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentArchiveListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 goes to the parent as rootLayout, so it must be the ConstraintLayout or the cast
    // throws ClassCastException.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (RelativeLayout) bindings[2]
        , (ConstraintLayout) bindings[0]
        );
    // Because the root doubles as rootLayout, its tag is cleared through that field, which the
    // parent constructor has just assigned.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit; nothing else in this class sets a bit.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for BR.screenState or BR.viewModel and false otherwise; a value of the wrong
    // type throws ClassCastException at the cast.
    if (BR.screenState == variableId) {
      setScreenState((ArchiveListScreenState) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((ArchiveListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setScreenState(@Nullable ArchiveListScreenState ScreenState) {
    // Stores only; no rebind is requested.
    this.mScreenState = ScreenState;
  }

  @Override
  public void setViewModel(@Nullable ArchiveListViewModel ViewModel) {
    // Stores only; executeBindings never reads it.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the pending state, so hasPendingBindings reports false until invalidateAll runs
    // again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
