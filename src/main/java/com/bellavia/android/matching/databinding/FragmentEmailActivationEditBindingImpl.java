/*
 * Builds the binding for the email activation edit layout. mapBindings fills a six-slot array from
 * the root view. The private constructor passes slots 1 to 5 to the parent as the five view fields
 * and keeps slot 0 as the ScrollView root. The binding declares no variables or expressions, so
 * executeBindings only clears the pending flag and setVariable accepts no id.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentEmailActivationEditBindingImpl extends FragmentEmailActivationEditBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each layout id maps to its own slot in the binding array. Slot 0 is the root and is not
     * listed.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_link, 1);
        sViewsWithIds.put(R.id.code_input_button, 2);
        sViewsWithIds.put(R.id.test_registered_email, 3);
        sViewsWithIds.put(R.id.edit_text, 4);
        sViewsWithIds.put(R.id.button, 5);
    }
    @NonNull
    private final android.widget.ScrollView rootView;

    public FragmentEmailActivationEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEmailActivationEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[5]
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootView = (android.widget.ScrollView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit. It replaces the all-ones start value, so
                // hasPendingBindings reports true until the next executeBindings.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only marks the binding clean under the
        // lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is reported as unknown by returning false.
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }
}
