/*
 * Drives the loading state of four login buttons from one screen-state value. setScreenState
 * stores the state, sets dirty bit 0x2 and requests a rebind, and invalidateAll sets 0x8. The
 * library later calls executeBindings, which takes and clears the bits under the lock, compares
 * the state with enum constants and passes one boolean per button to BindingAdapters.setLoading.
 * Bits from 0x10 up exist only inside executeBindings, where they record which second comparisons
 * still need to run.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.login.LoginScreenState;
import com.bellavia.android.matching.ui.login.LoginViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without expressions are located by resource id, and each value is the view's slot
        // in the bindings array: 5 for parent_view and 6 for link_help_page.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_view, 5);
        sViewsWithIds.put(R.id.link_help_page, 6);
    }

    /**
     * All bits start set, so a pending bind is reported from construction; invalidateAll in the
     * constructor then narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots: 0 is the root ScrollView, 1 to 4 are the tagged buttons,
        // and 5 and 6 are the views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[2]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[3]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[1]
            , (com.bellavia.android.matching.widget.common.button.ProgressTextButton) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            );
        this.buttonAppleId.setTag(null);
        this.buttonFacebook.setTag(null);
        this.buttonLine.setTag(null);
        this.buttonPhoneNumber.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 falls inside the 0xa mask that gates all work in executeBindings, so the next pass
     * recomputes every button.
     */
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

    /**
     * Dispatches on the BR id and returns false for ids this layout does not declare; a value of
     * the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isValidLoginButton == variableId) {
            setIsValidLoginButton((Boolean) variable);
        }
        else if (BR.screenState == variableId) {
            setScreenState((LoginScreenState) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value; it sets no dirty bit and requests no rebind.
     */
    @Override
    public void setIsValidLoginButton(@Nullable Boolean IsValidLoginButton) {
        this.mIsValidLoginButton = IsValidLoginButton;
    }
    @Override
    public void setScreenState(@Nullable LoginScreenState ScreenState) {
        this.mScreenState = ScreenState;
        // The bit is set inside the lock, so a concurrent executeBindings either sees it or has
        // already taken its snapshot, and the new state is not lost. Listeners are notified and
        // the rebind is scheduled afterwards.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Stored without marking anything dirty; executeBindings does not read it.
     */
    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * The constructors register no observable fields (the count is 0), so no field change asks for
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together, so a setter running during this pass sets its bit
        // for the next pass instead of being cleared by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null state makes every == comparison false, so all four buttons end up not loading.
        LoginScreenState screenState = mScreenState;
        boolean screenStateOnTappedLineAuth = false;
        boolean screenStateOnTappedFacebookAuth = false;
        boolean screenStateOnTappedSMSAuth = false;
        boolean screenStateOnTappedAppleIDAuth = false;
        boolean screenStateDisplaySuccessLineAuth = false;
        boolean screenStateValidateSuccessSMSAuth = false;
        boolean screenStateDisplaySuccessAppleIDAuth = false;
        boolean screenStateDisplaySuccessFacebookAuth = false;
        boolean screenStateValidateFailureSmsAuth = false;
        boolean loadingAppleId = false;
        boolean loadingFacebook = false;
        boolean loadingLine = false;
        boolean loadingSmsAuth = false;
        boolean loadingPhoneNumber = false;

        if ((dirtyFlags & 0xaL) != 0) {
                // read screenState == LoginScreenState.OnTappedLineAuth
                screenStateOnTappedLineAuth = (screenState) == (LoginScreenState.OnTappedLineAuth);
                // read screenState == LoginScreenState.OnTappedFacebookAuth
                screenStateOnTappedFacebookAuth = (screenState) == (LoginScreenState.OnTappedFacebookAuth);
                // read screenState == LoginScreenState.OnTappedSMSAuth
                screenStateOnTappedSMSAuth = (screenState) == (LoginScreenState.OnTappedSMSAuth);
                // read screenState == LoginScreenState.OnTappedAppleIDAuth
                screenStateOnTappedAppleIDAuth = (screenState) == (LoginScreenState.OnTappedAppleIDAuth);
            // Tapped sets 0x80, which skips the DisplaySuccessLineAuth check because the button
            // already loads; not tapped sets 0x40 so that check runs. The blocks below repeat this
            // pattern with 0x800/0x400 for the Facebook states, 0x2000/0x1000 for SMS and
            // 0x20/0x10 for Apple ID.
            if((dirtyFlags & 0xaL) != 0) {
                if(screenStateOnTappedLineAuth) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(screenStateOnTappedFacebookAuth) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(screenStateOnTappedSMSAuth) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(screenStateOnTappedAppleIDAuth) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Example: with DisplaySuccessLineAuth, OnTappedLineAuth is false, so bit 0x40 is set,
        // this comparison is true and loadingLine becomes true.
        if ((dirtyFlags & 0x40L) != 0) {
                // read screenState == LoginScreenState.DisplaySuccessLineAuth
                screenStateDisplaySuccessLineAuth = (screenState) == (LoginScreenState.DisplaySuccessLineAuth);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                // read screenState == LoginScreenState.ValidateSuccessSMSAuth
                screenStateValidateSuccessSMSAuth = (screenState) == (LoginScreenState.ValidateSuccessSMSAuth);
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // read screenState == LoginScreenState.DisplaySuccessAppleIDAuth
                screenStateDisplaySuccessAppleIDAuth = (screenState) == (LoginScreenState.DisplaySuccessAppleIDAuth);
        }
        if ((dirtyFlags & 0x400L) != 0) {
                // read screenState == LoginScreenState.DisplaySuccessFacebookAuth
                screenStateDisplaySuccessFacebookAuth = (screenState) == (LoginScreenState.DisplaySuccessFacebookAuth);
        }

        if ((dirtyFlags & 0xaL) != 0) {
                // a button shows loading once tapped and while its auth result is displayed
                loadingAppleId = ((screenStateOnTappedAppleIDAuth) ? (true) : (screenStateDisplaySuccessAppleIDAuth));
                loadingLine = ((screenStateOnTappedLineAuth) ? (true) : (screenStateDisplaySuccessLineAuth));
                loadingFacebook = ((screenStateOnTappedFacebookAuth) ? (true) : (screenStateDisplaySuccessFacebookAuth));
                // loadingSmsAuth feeds no adapter directly; it only decides loadingPhoneNumber
                // below.
                loadingSmsAuth = ((screenStateOnTappedSMSAuth) ? (true) : (screenStateValidateSuccessSMSAuth));
            // Bit 0x100 lets the ValidateFailureSmsAuth check run only when neither a tap nor
            // validation success has already made the phone button load.
            if((dirtyFlags & 0xaL) != 0) {
                if(loadingSmsAuth) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // read screenState == LoginScreenState.ValidateFailureSmsAuth
                screenStateValidateFailureSmsAuth = (screenState) == (LoginScreenState.ValidateFailureSmsAuth);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // Example: ValidateFailureSmsAuth leaves loadingSmsAuth false and sets 0x100, the
                // failure check is true, and so loadingPhoneNumber is true.
                loadingPhoneNumber = ((loadingSmsAuth) ? (true) : (screenStateValidateFailureSmsAuth));
        }
        // Every gated pass sets all four buttons, so a button that does not match the new state is
        // reset to not loading.
        if ((dirtyFlags & 0xaL) != 0) {

            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonAppleId, loadingAppleId);
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonFacebook, loadingFacebook);
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonLine, loadingLine);
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.buttonPhoneNumber, loadingPhoneNumber);
        }
    }
}
