/*
 * Drives the loading indicator on three buttons from a screen-state value. setScreenState stores
 * the state, sets dirty bit 0x1, notifies listeners and requests a rebind. executeBindings then
 * compares the state against three constants and passes each result to BindingAdapters.setLoading
 * for the matching button. invalidateAll sets bit 0x4, so the first pass takes the same path. The
 * view model is stored, but no binding reads it.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentSelectAuthBindingImpl extends FragmentSelectAuthBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the parent layout and the help link have id entries. The root in slot 0 and the
        // three buttons in slots 1 to 3 are located by mapBindings through their binding tags.
        sViewsWithIds.put(R.id.parent_view, 4);
        sViewsWithIds.put(R.id.link_help_page, 5);
    }

    public FragmentSelectAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the buttons at 1 to 3, the layout at 4 and the link at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: buttonFacebook takes slot 2 while buttonLine
        // takes slot 1.
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[2]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[1]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the tags mapBindings used on the three bound buttons and the root, then
        // setRootTag links this binding to root.
        this.buttonFacebook.setTag(null);
        this.buttonLine.setTag(null);
        this.buttonPhoneNumber.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside the 0x5 mask that executeBindings tests, so a full
                // invalidation refreshes all three buttons.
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

    @Override
    public void setScreenState(com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState ScreenState) {
        this.mScreenState = ScreenState;
        synchronized(this) {
            // The bit is set before the rebind is requested, so the next executeBindings sees 0x1
            // even if it runs immediately.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding with property id 22, then asks the base
        // class to schedule a rebind.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.bellavia.android.matching.ui.selectAuth.SelectAuthViewModel ViewModel) {
        // Only stored: no dirty bit is set, so changing the view model alone schedules no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock. A setter that runs during the pass
            // therefore sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState screenState = mScreenState;
        boolean screenStateDisplayStartTelephoneAuthScreenState = false;
        boolean screenStateDisplayStartLineAuthScreenState = false;
        boolean screenStateDisplayStartFacebookAuthScreenState = false;

        // The 0x5 mask combines the screen-state bit 0x1 and the invalidation bit 0x4. For
        // example, with DISPLAY_START_LINE_AUTH only the second comparison is true, so buttonLine
        // shows loading while the other two are set not loading. A null state makes all three
        // comparisons false.
        if ((dirtyFlags & 0x5L) != 0) {



                // read com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState.DISPLAY_START_TELEPHONE_AUTH
                screenStateDisplayStartTelephoneAuthScreenState = (screenState) == (com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState.DISPLAY_START_TELEPHONE_AUTH);
                // read com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState.DISPLAY_START_LINE_AUTH
                screenStateDisplayStartLineAuthScreenState = (screenState) == (com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState.DISPLAY_START_LINE_AUTH);
                // read com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState.DISPLAY_START_FACEBOOK_AUTH
                screenStateDisplayStartFacebookAuthScreenState = (screenState) == (com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState.DISPLAY_START_FACEBOOK_AUTH);
        }
        // Every button is written on each pass, so a button left loading by an earlier state is
        // switched off when the state changes.
        if ((dirtyFlags & 0x5L) != 0) {

            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonFacebook, screenStateDisplayStartFacebookAuthScreenState);
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonLine, screenStateDisplayStartLineAuthScreenState);
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonPhoneNumber, screenStateDisplayStartTelephoneAuthScreenState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local fields were registered for observation.
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Routes the id to the matching setter; only the screenState path marks the binding dirty. An
    // unknown id returns false, and a wrong-typed value throws on the cast.
    boolean variableSet = true;
    if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState) variable);
    }
    else if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.selectAuth.SelectAuthViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
