/*
 * Builds this binding from an inflated root. The static table assigns view ids to slots 1 to 10,
 * mapBindings fills an 11-slot array, and the private constructor casts each slot into the
 * parent's fields in parameter order. mDirtyFlags, read and written under this object's lock,
 * marks a pending rebind: invalidateAll sets it and requests a rebind, executeBindings resets it
 * to 0, and hasPendingBindings reports it. Both variables are stored without being applied to any
 * view.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.omiai_jp.R;

public class FragmentRetireCaptionPrivacyBindingImpl extends FragmentRetireCaptionPrivacyBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 10 go to ids, and slot 0 is left for the ScrollView. The array size of 11
        // passed to mapBindings must exceed the highest slot.
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.retire_before, 2);
        sViewsWithIds.put(R.id.retire_for_concerned_privacy, 3);
        sViewsWithIds.put(R.id.divider2, 4);
        sViewsWithIds.put(R.id.retire_efforts_for_safe_use, 5);
        sViewsWithIds.put(R.id.retire_omiai_maintains_healthy_site, 6);
        sViewsWithIds.put(R.id.divider3, 7);
        sViewsWithIds.put(R.id.retire_want_proceed, 8);
        sViewsWithIds.put(R.id.proceed_button, 9);
        sViewsWithIds.put(R.id.cancel_button, 10);
    }

    public FragmentRetireCaptionPrivacyBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array must be fully built before the super call, which is why mapBindings runs
        // inside this delegating call rather than in a constructor body.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRetireCaptionPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields. For example, cancelButton comes from slot 10 and
        // retireOmiaiMaintainsHealthySite from slot 6.
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[10]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x8 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(com.bellavia.android.matching.ui.retired.RetiredViewModel ViewModel) {
        // Storing the model does not mark the binding dirty, so no rebind follows from this call.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setScreenState(com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyScreenState screenState) {
        this.mScreenState = screenState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field was registered with the base class.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The result is true only when variableId equals BR.viewModel or BR.screenState; other ids are
    // ignored.
    boolean variableSet = true;
    if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.retired.RetiredViewModel) variable);
    }
    else if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyScreenState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
