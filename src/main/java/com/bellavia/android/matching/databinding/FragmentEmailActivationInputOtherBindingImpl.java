/*
 * Builds the binding for the email activation other-input layout. mapBindings fills a seven-slot
 * array, and the private constructor hands slots 1 to 6 to the parent as the view fields. Slot 0
 * is kept as the RelativeLayout root. No variables or expressions are bound, so a binding pass
 * only clears mDirtyFlags and setVariable rejects every id.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentEmailActivationInputOtherBindingImpl extends FragmentEmailActivationInputOtherBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids map to slots 1 to 6, one per view field. The root sits at slot 0 and is not
     * listed.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.input, 1);
        sViewsWithIds.put(R.id.text_error, 2);
        sViewsWithIds.put(R.id.text_description, 3);
        sViewsWithIds.put(R.id.text_tiny_description, 4);
        sViewsWithIds.put(R.id.button_decide, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public FragmentEmailActivationInputOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped views, so the highest mapped index, 6, still
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEmailActivationInputOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag bit. It overwrites the all-ones start value and keeps
                // hasPendingBindings true until the next pass.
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
        // Nothing is evaluated, so a pass only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Always returns false, so a caller learns that no variable id belongs to this layout.
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }
}
