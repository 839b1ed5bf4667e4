/*
 * Builds this binding from an inflated root in three steps: a static table maps view ids to array
 * slots, mapBindings fills a 20-slot array from the tree, and the private constructor casts each
 * slot into the parent's typed fields. mDirtyFlags is guarded by this object's lock and tracks
 * whether a rebind is pending. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it. The two variables are only stored and never written to any view.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.omiai_jp.R;

public class FragmentRetireCaptionMatchingBindingImpl extends FragmentRetireCaptionMatchingBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings resolves no included layouts.
        sIncludes = null;
        // Slots run from 1 to 19, leaving slot 0 for the ScrollView. The array size of 20 passed
        // to mapBindings must stay above the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.retire_before, 2);
        sViewsWithIds.put(R.id.retire_for_not_matching_easily, 3);
        sViewsWithIds.put(R.id.divider2, 4);
        sViewsWithIds.put(R.id.retire_question_send_like, 5);
        sViewsWithIds.put(R.id.retire_encourage_send_more_likes, 6);
        sViewsWithIds.put(R.id.find_partner_button, 7);
        sViewsWithIds.put(R.id.divider3, 8);
        sViewsWithIds.put(R.id.retire_question_face_photo_registered, 9);
        sViewsWithIds.put(R.id.retire_encourage_face_photo_registered, 10);
        sViewsWithIds.put(R.id.regist_sub_photo_button, 11);
        sViewsWithIds.put(R.id.divider4, 12);
        sViewsWithIds.put(R.id.retire_question_profile_regist_complete, 13);
        sViewsWithIds.put(R.id.retire_profile_regist_recommend, 14);
        sViewsWithIds.put(R.id.regist_profile_detail_button, 15);
        sViewsWithIds.put(R.id.divider5, 16);
        sViewsWithIds.put(R.id.retire_want_proceed, 17);
        sViewsWithIds.put(R.id.proceed_button, 18);
        sViewsWithIds.put(R.id.cancel_button, 19);
    }

    public FragmentRetireCaptionMatchingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the delegating call because the array must exist before the
        // super call casts its slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentRetireCaptionMatchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed local fields. Slots are taken in the parent's parameter order, so
        // cancelButton comes from slot 19 and scrollView from slot 0.
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[19]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[16]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[18]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[15]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the ScrollView's tag, then setRootTag attaches this binding to the root view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // By now the field initializer has set mDirtyFlags to all ones; this call replaces it with
        // 0x8 and requests the first rebind.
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
            // Any nonzero value, such as 0x8 after invalidateAll, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.bellavia.android.matching.ui.retired.RetiredViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setScreenState(com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingScreenState screenState) {
        this.mScreenState = screenState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind: no view is written, and hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only for the two known ids; an unknown id is ignored and reported as false. A
    // value of the wrong type for a known id fails the cast with ClassCastException.
    boolean variableSet = true;
    if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.retired.RetiredViewModel) variable);
    }
    else if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingScreenState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
