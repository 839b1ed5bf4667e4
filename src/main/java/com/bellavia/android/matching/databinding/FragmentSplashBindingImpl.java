/*
 * Binds the splash layout, whose only tracked view is the root frame. setVariable accepts and
 * stores the viewModel variable, but nothing is bound from it. Each executeBindings pass therefore
 * only clears the flag set by invalidateAll.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.splash.SplashViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentSplashBindingImpl extends FragmentSplashBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id'd children the table is null, and mapBindings needs only one slot, for the root.
    sViewsWithIds = null;
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1;

  public FragmentSplashBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentSplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // Slot 0 is the root frame. Its tag is cleared after mapBindings has used it, and setRootTag
    // then records this binding on the root.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((SplashViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SplashViewModel ViewModel) {
    // Stores only; no dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resets the 0x2 from invalidateAll, after which hasPendingBindings reports false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
