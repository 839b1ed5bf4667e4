/*
 * Keeps the email authentication code screen in step with its binding variables. The send button's
 * enabled state follows mIsApproveSendAuthenticationCode, and the arrow image follows the view
 * model's isShowOption LiveData. setIsApproveSendAuthenticationCode and setViewModel record a
 * dirty bit under the object lock and request a rebind, while a change in the observed LiveData
 * reaches onFieldChange, which sets its own bit. executeBindings takes and clears the bits in one
 * locked step and re-reads only what those bits cover. It re-registers the LiveData when the view
 * model or value changed, then updates the two views.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentEmailAuthenCodeBindingImpl extends FragmentEmailAuthenCodeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 3 to 9. Slots 0 to 2 are the ScrollView root, the arrow image and the send
     * button, taken straight from the array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.tvMailTitle, 4);
        sViewsWithIds.put(R.id.verify_code, 5);
        sViewsWithIds.put(R.id.llNotGetCode, 6);
        sViewsWithIds.put(R.id.llOtherOption, 7);
        sViewsWithIds.put(R.id.lnSendOtherCode, 8);
        sViewsWithIds.put(R.id.lnOtherMail, 9);
    }

    public FragmentEmailAuthenCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9, one per view passed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEmailAuthenCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the isShowOption LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[1]
            );
        // Clears tags on the three views whose slots are not listed in sViewsWithIds.
        this.ivArrow.setTag(null);
        this.scrollView.setTag(null);
        this.verifyCodeSendButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in both checks of executeBindings (0x19 and 0x12), so a full
                // invalidate sets both the arrow and the button.
                mDirtyFlags = 0x10L;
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

    public void setIsApproveSendAuthenticationCode(java.lang.Boolean IsApproveSendAuthenticationCode) {
        this.mIsApproveSendAuthenticationCode = IsApproveSendAuthenticationCode;
        synchronized(this) {
            // Bit 0x2 marks only the button's enabled state for the next pass. Listeners are then
            // notified by numeric property id before the rebind is requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setViewModel(com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass look up isShowOption on the new view model, re-register
            // it and redraw the arrow.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setIsShowOption(java.lang.Boolean IsShowOption) {
        // Only stores the value. No dirty bit is set, no rebind is requested, and executeBindings
        // reads the view model's LiveData rather than this field.
        this.mIsShowOption = IsShowOption;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the isShowOption LiveData registered in executeBindings. Any other slot
        // returns false, since the local field count is 1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowOption((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowOption(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsShowOption, int fieldId) {
        // Only fieldId 0 is acted on. It sets bit 0x1 so the arrow is recomputed, and returning
        // true tells the base class the binding is now dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock, so a bit set by another thread mid-pass survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isApproveSendAuthenticationCode = mIsApproveSendAuthenticationCode;
        com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShowOption = null;
        java.lang.Boolean viewModelIsShowOptionGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowOptionGetValue = false;
        android.graphics.drawable.Drawable ivArrowDrawable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsApproveSendAuthenticationCode = false;

        // 0x12 is the approve bit 0x2 or the full bit 0x10. A null value unboxes to false, leaving
        // the button disabled.
        if ((dirtyFlags & 0x12L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(isApproveSendAuthenticationCode)
                androidxDatabindingViewDataBindingSafeUnboxIsApproveSendAuthenticationCode = androidx.databinding.ViewDataBinding.safeUnbox(isApproveSendAuthenticationCode);
        }
        // 0x19 covers the LiveData bit 0x1, the view-model bit 0x8 and the full bit 0x10. With no
        // view model, viewModelIsShowOption stays null and null is passed on to the registration.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isShowOption
                    viewModelIsShowOption = viewModel.isShowOption();
                }
                // Registering in slot 0 routes later value changes to onFieldChange. This runs on
                // each pass that re-reads the view model, so the observed instance follows the
                // current view model.
                updateLiveDataRegistration(0, viewModelIsShowOption);

                if (viewModelIsShowOption != null) {
                    viewModelIsShowOptionGetValue = viewModelIsShowOption.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowOption.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowOptionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowOptionGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowOptionGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowOption.getValue()) ? @drawable/arrow_up_48 : @drawable/arrow_down_48
                ivArrowDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivArrow.getContext(), (androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowOptionGetValue) ? (R.drawable.arrow_up_48) : (R.drawable.arrow_down_48));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivArrow, ivArrowDrawable);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.verifyCodeSendButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsApproveSendAuthenticationCode);
        }
    }
    // dirty flags: 0x1 viewModel.isShowOption, 0x2 isApproveSendAuthenticationCode, 0x8 viewModel, 0x10 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Dispatches by BR id, and an unlisted id returns false. A value of the wrong type throws
    // ClassCastException at the cast before any field changes.
    if (com.omiai_jp.BR.isApproveSendAuthenticationCode == variableId) {
      setIsApproveSendAuthenticationCode((java.lang.Boolean) variable);
    }
    else if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeViewModel) variable);
    }
    else if (com.omiai_jp.BR.isShowOption == variableId) {
      setIsShowOption((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
