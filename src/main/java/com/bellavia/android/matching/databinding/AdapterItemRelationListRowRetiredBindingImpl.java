/*
 * Fills a list row from two variables. isForced chooses the photo drawable, the message string and
 * the message colour, while actionType configures the action button. On full passes the button is
 * also disabled and given a fixed label. setActionType sets bit 0x1, setIsForced sets 0x2 and
 * invalidateAll sets 0x4. executeBindings takes and clears the mask and runs each group of view
 * writes only when a bit it depends on is set. The constructor resolves the views and calls
 * invalidateAll, so the first pass applies every group.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

import entity.constant.InterestAction;

// Data Binding implementation class for AdapterItemRelationListRowRetiredBinding.
public class AdapterItemRelationListRowRetiredBindingImpl extends AdapterItemRelationListRowRetiredBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These views take no bound value and are found only by id, in slots 4 to 6.
        sViewsWithIds.put(R.id.photoLayout, 4);
        sViewsWithIds.put(R.id.deleteButton, 5);
        sViewsWithIds.put(R.id.listDivider, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterItemRelationListRowRetiredBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, three bound views at 1 to 3, and the three id-only views at
        // 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterItemRelationListRowRetiredBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot casts follow the base constructor's parameter order: deleteButton, listDivider,
        // mainPhoto, photoLayout, secessionMessage, sendInterestButton.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.bellavia.android.matching.widget.common.button.ActionRoundedButton) bindings[3]
            );
        this.mainPhoto.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secessionMessage.setTag(null);
        this.sendInterestButton.setTag(null);
        setRootTag(root);
        // isForced is still false and actionType still null here, so the first pass takes the
        // false branch of each isForced choice.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. It is part of the 0x6 and 0x5 masks and is the
                // only bit that gates the fixed button state. Disabling the button and setting its
                // label therefore happens only on passes after invalidateAll.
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
    public void setActionType(@Nullable InterestAction ActionType) {
        this.mActionType = ActionType;
        synchronized(this) {
            // Bit 0x1 triggers only the 0x5 group, which applies the action type to the button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsForced(boolean IsForced) {
        this.mIsForced = IsForced;
        synchronized(this) {
            // Bit 0x2 triggers only the 0x6 group, which sets the photo drawable and the message's
            // colour and text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so the row updates only through the setters and invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step, so a setter call during the pass is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // actionType
        InterestAction actionType = mActionType;
        // isForced
        boolean isForced = mIsForced;
        // secessionMessage text color
        int secessionMessageColorInt0 = 0;
        // mainPhoto drawable
        android.graphics.drawable.Drawable isForcedDrawable = null;
        // secessionMessage text
        java.lang.String isForcedString = null;

        // Both resources are looked up every time this group runs. For example, isForced true
        // loads ic_force_profile, HistoryBanMessage and AccentColor, while false loads
        // ic_secession_profile, HistorySecessionMessage and GrayTextColor.
        if ((dirtyFlags & 0x6L) != 0) {



                // isForced ? R.drawable.ic_force_profile : R.drawable.ic_secession_profile
                isForcedDrawable = AppCompatResources.getDrawable(mainPhoto.getContext(), ((isForced) ? (R.drawable.ic_force_profile) : (R.drawable.ic_secession_profile)));
                // isForced ? R.string.HistoryBanMessage : R.string.HistorySecessionMessage
                isForcedString = ((isForced) ? (secessionMessage.getResources().getString(R.string.HistoryBanMessage)) : (secessionMessage.getResources().getString(R.string.HistorySecessionMessage)));

                if((dirtyFlags & 0x6L) != 0) {
                    if(isForced) {
                            dirtyFlags |= 0x150L;
                    }
                    else {
                            dirtyFlags |= 0xa8L;
                    }
                }


                // isForced ? R.color.AccentColor : R.color.GrayTextColor
                secessionMessageColorInt0 = getColorFromResource(secessionMessage, isForced ? R.color.AccentColor : R.color.GrayTextColor);
        }

        // Runs on 0x2 or 0x4 but not on 0x1 alone, so setActionType leaves the photo and message
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mainPhoto, isForcedDrawable);
            this.secessionMessage.setTextColor(secessionMessageColorInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secessionMessage, isForcedString);
        }
        // Reached only after invalidateAll. The button is set disabled and its text is set to the
        // CommonActionButtonRetired string.
        if ((dirtyFlags & 0x4L) != 0) {

            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setButtonEnabled(this.sendInterestButton, false);
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setButtonText(this.sendInterestButton, sendInterestButton.getResources().getString(R.string.CommonActionButtonRetired));
        }
        // On a full pass this runs after the fixed disabled state and label. When only 0x1 is set,
        // it runs without them.
        if ((dirtyFlags & 0x5L) != 0) {

            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setButtonActionType(this.sendInterestButton, actionType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Sends a variable to its typed setter by its BR id, and returns false for an id this layout
    // does not declare, so the caller can tell the value was ignored.
    boolean variableSet = true;
    if (com.omiai_jp.BR.actionType == variableId) {
      setActionType((InterestAction) variable);
    }
    else if (com.omiai_jp.BR.isForced == variableId) {
      // The value is unboxed to a boolean, so it has to be a non-null Boolean.
      setIsForced((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
