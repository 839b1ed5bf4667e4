/*
 * Shows one SelfIntroductionTemplateItemView in a list row: getTemplateTitle fills categoryText
 * and getOneRowContent fills templateText. setItemView sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings snapshots and clears the mask and rewrites both texts when either bit is set.
 * There are no id-only views, so all three slots come from tagged views, and the constructor's
 * invalidateAll makes the first pass fill the row.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

// Data Binding implementation class for AdapterItemSelfIntroductionTemplateListBinding.
public class AdapterItemSelfIntroductionTemplateListBindingImpl extends AdapterItemSelfIntroductionTemplateListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public AdapterItemSelfIntroductionTemplateListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: listItem is the root at 0, categoryText is at 1 and templateText is at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterItemSelfIntroductionTemplateListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.categoryText.setTag(null);
        this.listItem.setTag(null);
        this.templateText.setTag(null);
        setRootTag(root);
        // Schedules a full first pass, which sets both texts to null if no item view has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so an invalidate rewrites both texts.
                mDirtyFlags = 0x2L;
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
    public void setItemView(@Nullable com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView ItemView) {
        this.mItemView = ItemView;
        synchronized(this) {
            // Bit 0x1 marks a new item view and also falls inside the 0x3 gate.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setItemView during the pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // itemView
        com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView itemView = mItemView;
        // itemView.getTemplateTitle()
        java.lang.String itemViewGetTemplateTitle = null;
        // itemView.getOneRowContent()
        java.lang.String itemViewGetOneRowContent = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null itemView leaves both strings null, so both texts are set to null.
            if (itemView != null) {
                // read itemView.getTemplateTitle()
                itemViewGetTemplateTitle = itemView.getTemplateTitle();
                // read itemView.getOneRowContent()
                itemViewGetOneRowContent = itemView.getOneRowContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairing runs across the names: the template title goes to categoryText and the
            // one-row content goes to templateText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, itemViewGetTemplateTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.templateText, itemViewGetOneRowContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any id other than itemView returns false and is ignored. A value of another type fails the
    // cast.
    if (com.omiai_jp.BR.itemView == variableId) {
      setItemView((com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
