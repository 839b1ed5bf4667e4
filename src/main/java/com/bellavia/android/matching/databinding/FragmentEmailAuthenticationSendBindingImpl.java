/*
 * Binds the email authentication send layout by finding the root ConstraintLayout and six child
 * views through their resource IDs and handing them to the parent class. The class also keeps the
 * view model and send data that are set on it. A dirty-flag word records whether a rebind is
 * pending: invalidateAll sets it and requests a rebind, and executeBindings clears it. The setters
 * and executeBindings write nothing to any view, so the stored variables have no visible effect
 * from this class.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationSendData;
import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentEmailAuthenticationSendBindingImpl extends FragmentEmailAuthenticationSendBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view ID to its slot in the array that mapBindings returns. Slot 0 holds the root, so
   * these six IDs fill slots 1 to 6 and the array is 7 long.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.description_1, 2);
    sViewsWithIds.put(R.id.description_2, 3);
    sViewsWithIds.put(R.id.edit_text, 4);
    sViewsWithIds.put(R.id.button, 5);
    sViewsWithIds.put(R.id.resend, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Every bit is set at first, so the binding counts as pending until the constructor's
   * invalidateAll narrows the word to 0x4.
   */
  private long mDirtyFlags = -1;

  public FragmentEmailAuthenticationSendBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  /**
   * Each slot is cast to the type the parent expects, following sViewsWithIds: slot 5 is the
   * button and slot 1 is the title. A local field count of 0 means no observable is watched.
   */
  private FragmentEmailAuthenticationSendBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (SinkTextButton) bindings[5]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatEditText) bindings[4]
        , (TextView) bindings[6]
        , (AppCompatTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  /**
   * Routes a variable ID to its setter and returns false for any other ID, so the caller can tell
   * that the variable does not belong to this layout. A value of the wrong type fails the cast
   * with a ClassCastException.
   */
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((EmailAuthenticationViewModel) variable);
    }
    else if (BR.data == variableId) {
      setData((EmailAuthenticationSendData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the value. It sets no dirty bit and requests no rebind.
   */
  @Override
  public void setViewModel(EmailAuthenticationViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public void setData(EmailAuthenticationSendData Data) {
    this.mData = Data;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only clears the pending flags, so after a rebind hasPendingBindings reports false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
