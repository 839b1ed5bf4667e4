/*
 * Binds the email activation code screen's views and keeps two of them in step with two Boolean
 * inputs. The send button's enabled state follows mIsApproveSendAuthenticationCode, and the
 * underline's background colour follows mHasInput. Construction maps the view tree into a six-slot
 * array, hands the slots to the parent constructor, clears three view tags, then marks everything
 * dirty. Pending work is held as bits in mDirtyFlags, read and written under the object lock.
 * executeBindings takes and clears those bits in one locked step and updates only the views whose
 * bits are set.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentEmailActivationCodeBindingImpl extends FragmentEmailActivationCodeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding-array slots 3 to 5. Slots 0 to 2 hold the root, the underline and
     * the send button, which the constructor takes straight from the array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.verify_code_input_title, 4);
        sViewsWithIds.put(R.id.verify_code, 5);
    }
    @NonNull
    private final android.widget.ScrollView rootView;

    public FragmentEmailActivationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots, indices 0 to 5, and the private constructor casts each slot to
        // the type the parent constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEmailActivationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[2]
            );
        this.rootView = (android.widget.ScrollView) bindings[0];
        // Clears the tags of the three views whose slots are not listed in sViewsWithIds, once
        // mapping has placed them in the array.
        this.rootView.setTag(null);
        this.underLineView.setTag(null);
        this.verifyCodeSendButton.setTag(null);
        setRootTag(root);
        // Runs last so the first binding pass finds every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both checks in executeBindings (0x9 and 0xc), so a full
                // invalidate rebinds both the button and the underline. It also replaces the
                // all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set before the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so no observed field can dirty this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a flag set by another thread during the
        // pass is kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isApproveSendAuthenticationCode = mIsApproveSendAuthenticationCode;
        java.lang.Boolean hasInput = mHasInput;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsApproveSendAuthenticationCode = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxHasInput = false;
        int underLineViewColor = 0;

        // 0x9 is the approve bit 0x1 or the full bit 0x8. safeUnbox turns a null Boolean into
        // false, so a null value disables the button.
        if ((dirtyFlags & 0x9L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(isApproveSendAuthenticationCode)
                androidxDatabindingViewDataBindingSafeUnboxIsApproveSendAuthenticationCode = androidx.databinding.ViewDataBinding.safeUnbox(isApproveSendAuthenticationCode);
        }
        // 0xc is the hasInput bit 0x4 or the full bit 0x8. For example, hasInput true picks
        // R.color.Main, while false or null picks R.color.BorderColor.
        if ((dirtyFlags & 0xcL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(hasInput)
                androidxDatabindingViewDataBindingSafeUnboxHasInput = androidx.databinding.ViewDataBinding.safeUnbox(hasInput);
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHasInput) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(hasInput) ? @color/Main : @color/BorderColor
                underLineViewColor = androidxDatabindingViewDataBindingSafeUnboxHasInput ? androidx.databinding.ViewDataBinding.getColorFromResource(underLineView, R.color.Main) : androidx.databinding.ViewDataBinding.getColorFromResource(underLineView, R.color.BorderColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The chosen colour int is wrapped as a drawable and set as the underline's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.underLineView, androidx.databinding.adapters.Converters.convertColorToDrawable(underLineViewColor));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.verifyCodeSendButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsApproveSendAuthenticationCode);
        }
    }
    // dirty flags: 0x1 isApproveSendAuthenticationCode, 0x4 hasInput, 0x8 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
