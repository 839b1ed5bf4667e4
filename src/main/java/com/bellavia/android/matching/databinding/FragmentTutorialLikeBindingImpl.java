/*
 * Binds the tutorial like layout. mapBindings fills eight slots, the root relative layout and
 * seven id'd children, and the constructor passes the children to the superclass, wrapping slot 1
 * in its own binding. The view model setter only stores its value, and executeBindings binds
 * nothing and only clears the flag invalidateAll set. As a result, hasPendingBindings turns false
 * after the first pass.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.tutorial.TutorialLikeViewModel;
import com.bellavia.android.matching.widget.common.button.ActionCircleButton;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentTutorialLikeBindingImpl extends FragmentTutorialLikeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 7, so mapBindings is sized 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pickup_purchase_state, 1);
    sViewsWithIds.put(R.id.cardArea, 2);
    sViewsWithIds.put(R.id.emptyArea, 3);
    sViewsWithIds.put(R.id.more_profile_area, 4);
    sViewsWithIds.put(R.id.more_profile_text, 5);
    sViewsWithIds.put(R.id.nextCircleIcon, 6);
    sViewsWithIds.put(R.id.interestCircleIcon, 7);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1;

  public FragmentTutorialLikeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentTutorialLikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass order, which is slots 2, 3, 7, 4, 5, 6 and then 1; for
    // example, slot 7 becomes interestCircleIcon and slot 6 becomes nextCircleIcon. Slot 1 is
    // bound through PickupPurchaseStateBinding.bind only when found, and null is passed otherwise.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[3]
        , (ActionCircleButton) bindings[7]
        , (RelativeLayout) bindings[4]
        , (TextView) bindings[5]
        , (ActionCircleButton) bindings[6]
        , (bindings[1] != null) ? PickupPurchaseStateBinding.bind((View) bindings[1]) : null
        );
    // The root is slot 0. Its tag is cleared once mapBindings has read it, and setRootTag then
    // records this binding on the root.
    this.mboundView0 = (RelativeLayout) bindings[0];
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
    // Unknown ids return false, and a value of the wrong type throws ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((TutorialLikeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TutorialLikeViewModel ViewModel) {
    // Stores only; no flag, notification or rebind follows.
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
