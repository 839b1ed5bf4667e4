/*
 * Switches the received-present screen between its list and its empty message, depending on
 * whether the view model's list LiveData holds any items. One LiveData slot is observed. A list
 * change sets bit 0x1, a new view model 0x2 and invalidateAll 0x4. executeBindings reads the list
 * and sets both visibilities whenever any of those bits is set.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.viewModel.present.PresentListViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentPresentReceivedListBindingImpl extends FragmentPresentReceivedListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // swipeRefresh has no bound expression, so it is found by id and placed in slot 3 of the
    // bindings array.
    sViewsWithIds.put(R.id.swipe_refresh, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentPresentReceivedListBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentPresentReceivedListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed slot, 0, for the list LiveData; slot 0 of the bindings array is the root
    // ConstraintLayout.
    super(bindingComponent, root, 1,
        (android.widget.TextView) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[2],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
    // Clears the tags of the views located by tag; swipeRefresh, found by id, is not touched.
    this.emptyView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside the 0x7 mask, so the first pass always reads the list and sets both
        // visibilities.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any variable id other than viewModel is rejected with false.
    if (BR.viewModel == variableId) {
      setViewModel((PresentListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(PresentListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass register against the new view model's list.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelList((androidx.lifecycle.MutableLiveData<java.util.List<com.bellavia.android.matching.itemview.present.PresentItemView>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelList(androidx.lifecycle.MutableLiveData<java.util.List<com.bellavia.android.matching.itemview.present.PresentItemView>> ViewModelList, int fieldId) {
    // LiveData reports changes with fieldId 0; returning true lets the base class schedule a
    // rebind.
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
    // The mask is copied and zeroed under the lock so changes arriving during the pass are kept
    // for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<com.bellavia.android.matching.itemview.present.PresentItemView> viewModelListGetValue = null;
    com.bellavia.android.matching.viewModel.present.PresentListViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<com.bellavia.android.matching.itemview.present.PresentItemView>> viewModelList = null;
    boolean viewModelListHasItems = false;
    int emptyViewVisibility = 0;
    int recyclerViewVisibility = 0;

    if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.list
                        viewModelList = viewModel.getList();
                    }
                    // Re-points slot 0 at the current list, or releases it when the view model is
                    // null.
                    updateLiveDataRegistration(0, viewModelList);


                    if (viewModelList != null) {
                        // read viewModel.list.getValue()
                        viewModelListGetValue = viewModelList.getValue();
                    }


                    // read viewModel.list.getValue() != null && viewModel.list.getValue().size() > 0
                    viewModelListHasItems = viewModelListGetValue != null && viewModelListGetValue.size() > 0;
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelListHasItems) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }

                // Example: a list of three items shows the RecyclerView and hides the empty text;
                // an empty or null list, or a null view model, does the reverse.
                recyclerViewVisibility = viewModelListHasItems ? android.view.View.VISIBLE : android.view.View.GONE;
                emptyViewVisibility = viewModelListHasItems ? android.view.View.GONE : android.view.View.VISIBLE;
    }

    // Both views are written together, so exactly one of them is visible after each pass.
    if ((dirtyFlags & 0x7L) != 0) {
        this.emptyView.setVisibility(emptyViewVisibility);
        this.recyclerView.setVisibility(recyclerViewVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
