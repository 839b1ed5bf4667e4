/*
 * Binds the self-introduction layout two ways between the text field and the view model's
 * introduction LiveData, and shows the text count in a TextView without an id. Setters set dirty
 * bits (0x2 text count, 0x4 view model), onFieldChange sets 0x1 when the introduction changes, and
 * invalidateAll sets 0x8. executeBindings takes and clears the bits under the lock and updates
 * only what its masks select. Equality checks on both sides stop the field and the model from
 * echoing each other's updates.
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
import com.bellavia.android.matching.util.KeyboardObserver;
import com.bellavia.android.matching.viewModel.EditSelfIntroductionViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentEditSelfIntroductionBindingImpl extends FragmentEditSelfIntroductionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 4, so mapBindings is sized 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edit_text, 1);
    // Slot 2 has no id entry; mapBindings fills it from the tag on the text count TextView.
    sViewsWithIds.put(R.id.use_template_button, 3);
    sViewsWithIds.put(R.id.button_update, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView2;

  private long mDirtyFlags = -1;

  public FragmentEditSelfIntroductionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentEditSelfIntroductionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observer slot 0 for the introduction LiveData.
    super(bindingComponent, root, 1
        , (Button) bindings[4]
        , (EditText) bindings[1]
        , (Button) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    // Writes the typed text back into the view model, as the two-way binding does.
    this.editText.addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
        // Example: when executeBindings writes the model's value into the field, this watcher sees
        // equal strings and skips setValue, so the change does not loop back.
        if (mViewModel != null && !s.toString().equals(mViewModel.getIntroduction().getValue())) {
          mViewModel.getIntroduction().setValue(s.toString());
        }
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is in both masks in executeBindings, so a full invalidation refreshes the count
        // label and the introduction.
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
    if (BR.keyboardState == variableId) {
      setKeyboardState((KeyboardObserver.State) variable);
    }
    else if (BR.textCount == variableId) {
      setTextCount((String) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((EditSelfIntroductionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setKeyboardState(@Nullable KeyboardObserver.State KeyboardState) {
    // Stores only; no dirty bit or rebind request follows.
    this.mKeyboardState = KeyboardState;
  }

  @Override
  public void setTextCount(@Nullable String TextCount) {
    this.mTextCount = TextCount;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.textCount);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable EditSelfIntroductionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is viewModel.introduction, registered in executeBindings.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Returning true makes ViewDataBinding schedule a rebind, which executeBindings handles
      // under mask 0xd.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Mask 0xa is 0x2 (text count) or 0x8 (full rebind); a null count leaves the label empty.
    if ((dirtyFlags & 0xaL) != 0) { this.mboundView2.setText(mTextCount); }
    // Re-registers slot 0 on the current model's introduction, or drops it when the model is null.
    // LiveData updates reach onFieldChange only while the binding has a lifecycle owner.
    if ((dirtyFlags & 0xdL) != 0) { updateLiveDataRegistration(0, mViewModel != null ? mViewModel.getIntroduction() : null); }
    // Mask 0xd is 0x1, 0x4 or 0x8. The field is rewritten only when the model's value is non-null
    // and differs, so a null introduction leaves the typed text alone and an unchanged one keeps
    // the cursor in place.
    if ((dirtyFlags & 0xdL) != 0 && mViewModel != null) { String introduction = mViewModel.getIntroduction().getValue(); if (introduction != null && !introduction.equals(this.editText.getText().toString())) { this.editText.setText(introduction); } }
  }
}
