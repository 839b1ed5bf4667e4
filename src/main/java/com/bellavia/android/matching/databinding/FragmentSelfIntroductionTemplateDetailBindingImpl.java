/*
 * Shows the content of the view model's item in a private TextView that has no public field.
 * setViewModel stores the view model, sets dirty bit 0x1, notifies listeners and requests a
 * rebind. executeBindings then reads viewModel.getItemView().getContent(), stepping past nulls,
 * and sets the result as the text. invalidateAll sets bit 0x2, so the first pass takes the same
 * path.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

public class FragmentSelfIntroductionTemplateDetailBindingImpl extends FragmentSelfIntroductionTemplateDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ScrollView and the button have id entries for slots 2 and 3. The root fills slot 0
        // and the private TextView slot 1, and both are located without id entries.
        sViewsWithIds.put(R.id.template_text, 2);
        sViewsWithIds.put(R.id.button_use_template, 3);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentSelfIntroductionTemplateDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indexes 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSelfIntroductionTemplateDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[2]
            );
        // Clears the tags mapBindings used on the root and on the text view, then setRootTag
        // records this binding on root.
        this.listItem.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask, so a full invalidation re-reads the content.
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
    public void setViewModel(com.bellavia.android.matching.viewModel.profileEdit.SelfIntroductionTemplateDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks with property id 25 once the bit is set, then schedules the rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellavia.android.matching.viewModel.profileEdit.SelfIntroductionTemplateDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelItemViewContent = null;
        com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView viewModelItemView = null;

        // Either bit forces a fresh read. For example, a null view model or a null item view
        // leaves viewModelItemViewContent null, and null is what setText receives; otherwise the
        // item's content string is passed unchanged.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                }


                if (viewModelItemView != null) {
                    // read viewModel.itemView.content
                    viewModelItemViewContent = viewModelItemView.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelItemViewContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no fields are observed. A change inside the view model or its item
        // view is therefore not shown until setViewModel or invalidateAll runs again.
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts only the viewModel id; any other id returns false, and a value of the wrong type
    // throws on the cast.
    boolean variableSet = true;
    if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.viewModel.profileEdit.SelfIntroductionTemplateDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
