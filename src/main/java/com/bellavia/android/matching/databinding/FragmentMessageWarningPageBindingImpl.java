/*
 * Binds the message warning page layout, whose views carry no expressions. The constructor maps
 * six views, clears the root tag and schedules a bind, and executeBindings only resets the dirty
 * bits. The setters store the two variables for callers to read back, but no view here uses them.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.messageWarningPage.MessageWarningPageScreenState;
import com.bellavia.android.matching.ui.messageWarningPage.MessageWarningPageViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentMessageWarningPageBindingImpl extends FragmentMessageWarningPageBinding  {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views are located by resource id into slots 1 to 5; the ScrollView root takes slot
        // 0 through its tag.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.message_personal_information_attention, 2);
        sViewsWithIds.put(R.id.message_crime_attention, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.safety_guide_link, 5);
    }

    /**
     * All bits start set, so a pending bind is reported until the first executeBindings;
     * invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentMessageWarningPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMessageWarningPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            );
        // Only the root carries a binding tag to clear, because the other views were matched by
        // id.
        this.scrollArea.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Returns true for the screenState and viewModel ids and false otherwise, so a caller can tell
     * whether this layout declares the variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.screenState == variableId) {
            setScreenState((MessageWarningPageScreenState) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MessageWarningPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScreenState(@Nullable MessageWarningPageScreenState ScreenState) {
        this.mScreenState = ScreenState;
    }
    @Override
    public void setViewModel(@Nullable MessageWarningPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * With nothing to bind, the pass only resets the flags, which makes hasPendingBindings return
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
