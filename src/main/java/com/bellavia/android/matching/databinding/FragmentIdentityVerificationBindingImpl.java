/*
 * Implements the identity verification binding. mapBindings fills slots 1 to 12 with the screen's
 * views, and the constructor passes them to the base class in its parameter order. Only the data
 * setter sets a dirty bit (0x1) and requests a rebind; the screen state and the view model are
 * just stored. executeBindings snapshots and clears the mask under the lock. If the data bit or
 * the full-invalidate bit 0x8 was set and data is present, it copies the data's start-button flag
 * onto the button.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationData;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationScreenState;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentIdentityVerificationBindingImpl extends FragmentIdentityVerificationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 12, so mapBindings is sized 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner_for_male, 1);
    sViewsWithIds.put(R.id.banner_for_female, 2);
    sViewsWithIds.put(R.id.merit_for_female_link, 3);
    sViewsWithIds.put(R.id.last_name_input, 4);
    sViewsWithIds.put(R.id.first_name_input, 5);
    sViewsWithIds.put(R.id.full_name_input_notice, 6);
    sViewsWithIds.put(R.id.registered_birthday, 7);
    sViewsWithIds.put(R.id.modify_birthday_button, 8);
    sViewsWithIds.put(R.id.birth_day_input_notice, 9);
    sViewsWithIds.put(R.id.personal_information_notice, 10);
    sViewsWithIds.put(R.id.identity_verification_questions, 11);
    sViewsWithIds.put(R.id.start_identity_verification, 12);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * Holds -1 until the constructor body calls invalidateAll, which leaves only 0x8.
   */
  private long mDirtyFlags = -1;

  public FragmentIdentityVerificationBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentIdentityVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the base parameters: the female banner is slot 2 and the male
    // banner slot 1, and the first and last name inputs are slots 5 and 4.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[9]
        , (EditText) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[11]
        , (EditText) bindings[4]
        , (TextView) bindings[3]
        , (Button) bindings[8]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        , (Button) bindings[12]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With 0x8 set, the next executeBindings passes the 0x9 test and refreshes the start
        // button from whatever data is held.
        mDirtyFlags = 0x8L;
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
    if (BR.data == variableId) {
      setData((IdentityVerificationData) variable);
    }
    else if (BR.screenState == variableId) {
      setScreenState((IdentityVerificationScreenState) variable);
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
  public void setData(@Nullable IdentityVerificationData Data) {
    this.mData = Data;
    synchronized(this) {
        // ORed in under the lock, so a pending full invalidate (0x8) is kept alongside it.
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of BR.data before the rebind is scheduled.
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public void setScreenState(@Nullable IdentityVerificationScreenState ScreenState) {
    // No bit is set here, so a new screen state does not cause a rebind.
    this.mScreenState = ScreenState;
  }

  @Override
  public void setViewModel(@Nullable IdentityVerificationViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and zeroed in one locked step, so a setData that arrives during this pass
    // marks the next pass dirty instead of being lost.
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // the start button takes taps once both names and the birthday are entered
    if ((dirtyFlags & 0x9L) != 0 && mData != null) {
      // After construction the mask is 0x8, and 0x8 & 0x9 = 0x8; after setData alone it is 0x1,
      // and 0x1 & 0x9 = 0x1. Either case updates the button, unless data is null, in which case
      // the button keeps its previous state.
      startIdentityVerification.setEnabled(mData.isStartActivateButtonEnabled());
    }
  }
}
