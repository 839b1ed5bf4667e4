/*
 * Drives the code entry screen from two nullable Boolean variables. The approval flag enables the
 * send button, and the input flag picks the underline colour. Each of those setters stores its
 * value, sets its own bit in mDirtyFlags under the lock, notifies observers and requests a rebind.
 * executeBindings then snapshots and clears the bits and updates only the views whose bits were
 * set. The view model is stored but never read while binding.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.omiai_jp.R;

public class FragmentAuthenticationCodeInputBindingImpl extends FragmentAuthenticationCodeInputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 8 are found by id. Slots 0 to 3 hold the root and the three views this class
     * updates, whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 4);
        sViewsWithIds.put(R.id.verify_code_input_title, 5);
        sViewsWithIds.put(R.id.verify_code, 6);
        sViewsWithIds.put(R.id.resend_verify_code, 7);
        sViewsWithIds.put(R.id.notice_text, 8);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentAuthenticationCodeInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8, match the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAuthenticationCodeInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slot 4 is the included
        // toolbar, wrapped in its own binding when present and passed as null otherwise.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , bindings[4] != null ? ToolbarActionbarNoBorderBinding.bind((android.view.View) bindings[4]) : null
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);
        this.underLineView.setTag(null);
        this.verifyCodeSendButton.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so both views get values even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x8 falls inside both masks tested later (0x8 & 0x9 and 0x8
            // & 0xc are both non-zero), so it already covers every pending update.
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

    public void setIsApproveSendAuthenticationCode(@Nullable Boolean IsApproveSendAuthenticationCode) {
        this.mIsApproveSendAuthenticationCode = IsApproveSendAuthenticationCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Sets no dirty bit and requests no rebind, so a new view model alone changes nothing on
     * screen.
     */
    public void setViewModel(@Nullable com.bellavia.android.matching.smsAuth.SMSViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setHasInput(@Nullable Boolean HasInput) {
        this.mHasInput = HasInput;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass leaves a
        // fresh bit for the next pass instead of having it erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isApproveSendAuthenticationCode = mIsApproveSendAuthenticationCode;
        java.lang.Boolean hasInput = mHasInput;
        int hasInputViewColorResCol0 = 0;
        boolean isApproveSendAuthenticationCodeBoolean = false;
        boolean hasInputBoolean = false;

        // 0x9 is the approval bit plus the full-rebind bit. safeUnbox turns null into false, so a
        // null flag disables the button.
        if ((dirtyFlags & 0x9L) != 0) {

                // read isApproveSendAuthenticationCode
                isApproveSendAuthenticationCodeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isApproveSendAuthenticationCode);
        }
        // 0xc is the input bit plus the full-rebind bit. A null flag unboxes to false and so
        // selects BorderColor.
        if ((dirtyFlags & 0xcL) != 0) {

                // read hasInput
                hasInputBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hasInput);
            if((dirtyFlags & 0xcL) != 0) {
                if(hasInputBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // underline colour: Main when there is input, BorderColor otherwise
            hasInputViewColorResCol0 = hasInputBoolean ? ViewDataBinding.getColorFromResource(underLineView, R.color.Main) : ViewDataBinding.getColorFromResource(underLineView, R.color.BorderColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ViewBindingAdapter.setBackground(this.underLineView, androidx.databinding.adapters.Converters.convertColorToDrawable(hasInputViewColorResCol0));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.verifyCodeSendButton.setEnabled(isApproveSendAuthenticationCodeBoolean);
        }
    }
    // 0x1: isApproveSendAuthenticationCode, 0x4: hasInput, 0x8: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
