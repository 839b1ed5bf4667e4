/*
 * Puts a single domainSuggest string into the row's only view, textViewDomain, which is also the
 * root at slot 0. The setter stores the string and sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings copies the string into the view when either bit is set. Because the constructor
 * calls invalidateAll, the first pass runs before any value is set and passes null.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

// Data Binding implementation class for AdapterItemSuggestMailDomainListTextBinding.
public class AdapterItemSuggestMailDomainListTextBindingImpl extends AdapterItemSuggestMailDomainListTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public AdapterItemSuggestMailDomainListTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, because the TextView is the whole layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdapterItemSuggestMailDomainListTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.textViewDomain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so an invalidate rewrites the text.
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
    public void setDomainSuggest(@Nullable java.lang.String DomainSuggest) {
        this.mDomainSuggest = DomainSuggest;
        synchronized(this) {
            // Bit 0x1 is enough for executeBindings to copy the new string.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter call during the pass is kept for the
            // next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // domainSuggest
        java.lang.String domainSuggest = mDomainSuggest;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null string is passed through to setText unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDomain, domainSuggest);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id returns false; a value that is not a String fails the cast.
    if (com.omiai_jp.BR.domainSuggest == variableId) {
      setDomainSuggest((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
