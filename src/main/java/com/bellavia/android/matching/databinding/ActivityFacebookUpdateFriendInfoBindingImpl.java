/*
 * Binds a layout whose root is a LinearLayout holding a toolbar include and a FrameLayout
 * container. The public constructor collects the views by id through mapBindings, and the private
 * one casts them into the parent's fields, tags the root and marks the binding dirty. The layout
 * has no expressions, so setting the view model only stores it, onFieldChange ignores every
 * change, and executeBindings just clears the dirty flags, which are read and written under the
 * instance lock.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.facebookUpdateFriendInfo.FacebookUpdateFriendInfoViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class ActivityFacebookUpdateFriendInfoBindingImpl extends ActivityFacebookUpdateFriendInfoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 2, so mapBindings is sized 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_actionbar, 1);
    sViewsWithIds.put(R.id.container, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x2 before
   * any rebind runs.
   */
  private long mDirtyFlags = -1;

  public ActivityFacebookUpdateFriendInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityFacebookUpdateFriendInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable is tracked, which matches onFieldChange
    // returning false; a toolbar view missing from slot 1 gives null instead of a bind call.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (bindings[1] != null) ? ToolbarActionbarBinding.bind((View) bindings[1]) : null
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag left by inflation so that setRootTag can tie this binding to the root view.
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
      setViewModel((FacebookUpdateFriendInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FacebookUpdateFriendInfoViewModel ViewModel) {
    // Sets no dirty bit and requests no rebind, because executeBindings never reads the model.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
