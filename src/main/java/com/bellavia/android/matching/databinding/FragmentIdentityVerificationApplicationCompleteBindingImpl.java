/*
 * Implements the application-complete binding. mapBindings places the purchase-status button in
 * slot 1 and the root LinearLayout in slot 0. The screen state and view model setters store their
 * values but drive no view, so executeBindings only resets the dirty mask. invalidateAll,
 * hasPendingBindings and executeBindings all read or write that mask under the instance lock.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationViewModel;
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteScreenState;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentIdentityVerificationApplicationCompleteBindingImpl extends FragmentIdentityVerificationApplicationCompleteBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 1, so mapBindings is sized 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.check_purchase_status_button, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits stay set until the constructor's invalidateAll narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1;

  public FragmentIdentityVerificationApplicationCompleteBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentIdentityVerificationApplicationCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks a rebind as pending, so hasPendingBindings reports true until the first pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing leaves 0x4 as the only pending bit until executeBindings
        // runs.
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
    // Dispatches on the generated variable id. An id that matches neither variable returns false
    // and changes nothing; a value of the wrong type for a matched id throws ClassCastException.
    boolean variableSet = true;
    if (BR.screenState == variableId) {
      setScreenState((IdentityVerificationApplicationCompleteScreenState) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((IdentityVerificationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setScreenState(@Nullable IdentityVerificationApplicationCompleteScreenState ScreenState) {
    // Stores the reference only; no dirty bit is set, so no rebind follows.
    this.mScreenState = ScreenState;
  }

  @Override
  public void setViewModel(@Nullable IdentityVerificationViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the binding watches no observable fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
