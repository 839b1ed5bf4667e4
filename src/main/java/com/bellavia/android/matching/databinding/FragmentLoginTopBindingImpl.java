/*
 * Maps a root ConstraintLayout, two tagged buttons and a logo found by id. In executeBindings it
 * turns the two nullable Boolean request flags into loading states for buttonFacebook and
 * buttonPhoneNumber. Bit 0x1 selects the first button, 0x4 the second, and 0x8 from invalidateAll
 * selects both; setVariable accepts no variable ids.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentLoginTopBindingImpl extends FragmentLoginTopBinding  {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_logo, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentLoginTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root ConstraintLayout, 1 and 2 are the tagged buttons, and 3 is the
        // logo found by R.id.top_logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoginTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[1]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.buttonFacebook.setTag(null);
        this.buttonPhoneNumber.setTag(null);
        // The root is kept in a private field because the base class exposes no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in both masks, 0x9 and 0xc, so a full invalidation refreshes
                // both buttons.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        java.lang.Boolean isRequestingFacebookAuth = mIsRequestingFacebookAuth;
        java.lang.Boolean isRequestingSmsAuth = mIsRequestingSmsAuth;
        boolean isRequestingFacebookAuth1 = false;
        boolean isRequestingSmsAuth1 = false;


        // safeUnbox turns a null Boolean into false, so an unset flag shows the button as not
        // loading.
        if ((dirtyFlags & 0x9L) != 0) {
            // read isRequestingFacebookAuth
            isRequestingFacebookAuth1 = androidx.databinding.ViewDataBinding.safeUnbox(isRequestingFacebookAuth);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read isRequestingSmsAuth
            isRequestingSmsAuth1 = androidx.databinding.ViewDataBinding.safeUnbox(isRequestingSmsAuth);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonFacebook, isRequestingFacebookAuth1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonPhoneNumber, isRequestingSmsAuth1);
        }
    }

  /**
   * Returns false for every id, because this layout takes no variable through the generic path.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }
}
