/*
 * Maps the code creation layout's root ScrollView and twelve views found by id into the base class
 * fields. The layout has no variables or expressions, so after construction the only work is one
 * pass that clears the dirty flags, and setVariable rejects every id.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.omiai_jp.R;

public class FragmentCodeCreateBindingImpl extends FragmentCodeCreateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 12, leaving slot 0 for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.code_eye_catch, 1);
        sViewsWithIds.put(R.id.code_main_text, 2);
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.margin, 4);
        sViewsWithIds.put(R.id.invitation_code, 5);
        sViewsWithIds.put(R.id.invitation_code_title, 6);
        sViewsWithIds.put(R.id.invitation_code_guide_main, 7);
        sViewsWithIds.put(R.id.invitation_code_guide_sub, 8);
        sViewsWithIds.put(R.id.mail_button, 9);
        sViewsWithIds.put(R.id.etc_button, 10);
        sViewsWithIds.put(R.id.code_notes_title, 11);
        sViewsWithIds.put(R.id.code_notes, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCodeCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots hold the root plus the twelve mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCodeCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, background
        // comes from slot 3 but is passed first, and the image from slot 1 is passed second.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.bellavia.android.matching.widget.common.button.OmiaiButton) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.bellavia.android.matching.widget.common.button.OmiaiButton) bindings[9]
            , (android.widget.Space) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single flag bit and requests a pass, which then clears it.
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
        // Resetting under the lock is the whole pass, because no view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }
}
