/*
 * Binds the invitation code layout. The constructor resolves the root LinearLayout and three views
 * by id, attaches a TextWatcher that copies each edit into the view model's invitation code, and
 * requests a first rebind. Data flows only from the field to the model: executeBindings just
 * clears the dirty flag, and setViewModel stores the model without marking anything dirty. The
 * flag is read and written under the instance lock, so hasPendingBindings and executeBindings
 * agree across threads.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.viewModel.invitation.CodeInputViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentCodeInputBindingImpl extends FragmentCodeInputBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because this layout includes no other layouts.
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 3, so mapBindings is sized 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edit_code, 1);
    sViewsWithIds.put(R.id.button, 2);
    sViewsWithIds.put(R.id.announce_text_view, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public FragmentCodeInputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentCodeInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: no observable fields are tracked, which is why onFieldChange returns
    // false.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (Button) bindings[2]
        , (EditText) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Writes the typed code back into the view model, as the two-way binding does.
    this.editCode.addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
        // Edits made before setViewModel, or after it is set to null, are dropped instead of
        // failing.
        if (mViewModel != null) {
          mViewModel.getInvitationCode().setValue(s.toString());
        }
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending in hasPendingBindings until executeBindings resets
        // it to 0.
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
      setViewModel((CodeInputViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CodeInputViewModel ViewModel) {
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
