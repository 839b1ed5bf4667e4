/*
 * Builds the binding for the email authentication input layout. mapBindings fills a seven-slot
 * array, and the private constructor hands slots 1 to 6 to the parent as the view fields, keeping
 * slot 0 as the ConstraintLayout root. setVariable routes the viewModel and data ids to setters
 * that only store the objects. executeBindings reads neither, so setting them changes no view and
 * schedules no rebind.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentEmailAuthenticationInputBindingImpl extends FragmentEmailAuthenticationInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids map to slots 1 to 6, matching the order views are cast in the private
     * constructor. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description1, 2);
        sViewsWithIds.put(R.id.description2, 3);
        sViewsWithIds.put(R.id.edit_text, 4);
        sViewsWithIds.put(R.id.description3, 5);
        sViewsWithIds.put(R.id.button, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FragmentEmailAuthenticationInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEmailAuthenticationInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag bit used. It replaces the all-ones start value, so
                // hasPendingBindings stays true until the first pass.
                mDirtyFlags = 0x4L;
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

    public void setViewModel(com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setData(com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationInputData Data) {
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass evaluates nothing and only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x4 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationViewModel) variable);
    }
    else if (com.omiai_jp.BR.data == variableId) {
      setData((com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationInputData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
