/*
 * Binds the email confirm-edit layout by finding its RelativeLayout root and five child views
 * through their resource IDs and passing them to the parent class. There are no variables and no
 * observed fields, so the only state is the dirty-flag word. invalidateAll marks the word and
 * requests a rebind, and executeBindings just clears it without touching any view.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavia.android.matching.widget.common.button.SinkTextButton;
import com.omiai_jp.R;

public class FragmentEmailConfirmEditBindingImpl extends FragmentEmailConfirmEditBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slot 0 of the mapped array is the root, so these five IDs take slots 1 to 5 of a 6-element
   * array.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.test_registered_email, 1);
    sViewsWithIds.put(R.id.edit_text, 2);
    sViewsWithIds.put(R.id.text_error, 3);
    sViewsWithIds.put(R.id.button, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Every bit is set until the constructor's invalidateAll replaces the word with 0x1, the only
   * bit this class sets.
   */
  private long mDirtyFlags = -1;

  public FragmentEmailConfirmEditBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentEmailConfirmEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order follows sViewsWithIds: for example, slot 4 is the button and slot 1 is the
    // registered-email label.
    super(bindingComponent, root, 0
        , (SinkTextButton) bindings[4]
        , (AppCompatEditText) bindings[2]
        , (RecyclerView) bindings[5]
        , (AppCompatTextView) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag on the captured root. setRootTag then stores this binding on the root view so
    // that the binding can be found from it.
    this.rootLayout.setTag(null);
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
    // Reports a pending rebind from invalidateAll until executeBindings clears the word.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // This layout declares no variables.
  public boolean setVariable(int variableId, Object variable)  {
    return false;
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
