/*
 * Fills the empty received-list header's binding from a 7-slot array and turns two included views
 * into nested bindings. The banner binding is passed up to the parent, while the padding binding
 * is kept privately here and exposed nowhere. The layout has no variables or expressions, so the
 * dirty flags only feed hasPendingBindings, and executeBindings just clears them.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class HeaderEmptyReceivedListBindingImpl extends HeaderEmptyReceivedListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 6 come from ids. Slot 0 is the root area and slot 1 the padding include;
        // mapBindings fills both without an entry here.
        sViewsWithIds.put(R.id.highlight_banner, 2);
        sViewsWithIds.put(R.id.imageEmpty, 3);
        sViewsWithIds.put(R.id.textEmptyTitle, 4);
        sViewsWithIds.put(R.id.textEmptyMsg, 5);
        sViewsWithIds.put(R.id.buttonEmpty, 6);
    }
    /**
     * Holds the padding include's binding, or null, and is never read after construction.
     */
    private final com.bellavia.android.matching.databinding.ListViewHeaderDummyPaddingBinding mboundView1;

    public HeaderEmptyReceivedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HeaderEmptyReceivedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 are wrapped by their own bind methods only when non-null.
        // HeaderHighlightBannerBinding.bind throws if the banner's button is missing.
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.OmiaiButton) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (bindings[2] != null) ? HeaderHighlightBannerBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root area's tag is cleared, and this binding is then attached to the root.
        this.emptyArea.setTag(null);
        this.mboundView1 = (bindings[1] != null) ? com.bellavia.android.matching.databinding.ListViewHeaderDummyPaddingBinding.bind((android.view.View) bindings[1]) : null;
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as handled, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so only the flag is cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
