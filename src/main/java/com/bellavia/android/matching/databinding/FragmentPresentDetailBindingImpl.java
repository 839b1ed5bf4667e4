/*
 * Connects the present-detail layout to a PresentDetailViewModel, using a bit mask to record which
 * inputs changed. A new view model sets bit 0x4, invalidateAll sets 0x8, and the observed
 * item-view and load-state LiveData set 0x1 and 0x2. executeBindings takes and clears the mask,
 * then reruns only the affected reads before writing the text views and the receive button.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.viewModel.present.PresentDetailViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentPresentDetailBindingImpl extends FragmentPresentDetailBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views with no bound expression are found by id; the stored value is their slot in the
    // bindings array, so captionTitle lands at 5 and divider at 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.caption_title, 5);
    sViewsWithIds.put(R.id.divider, 6);
  }

  // views
  @NonNull
  private final android.widget.ScrollView rootScrollView;

  public FragmentPresentDetailBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentPresentDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 reserves two observed-field slots: 0 for the item-view LiveData and 1 for the
    // load-state LiveData.
    super(bindingComponent, root, 2,
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[5],
        (android.view.View) bindings[6],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[1],
        (com.bellavia.android.matching.widget.common.button.ProgressSinkTextButton) bindings[4]
        );
    // Clears the tags that mapBindings used to locate the bound views; captionTitle and divider
    // were found by id and are left alone.
    this.caption.setTag(null);
    this.expireDateText.setTag(null);
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.presentTitle.setTag(null);
    this.receivePresentButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns bit 0x8 rather than ORing it; 0x8 lies inside both the 0xd and 0xe masks, so the
        // next pass rewrites every bound view.
        mDirtyFlags = 0x8L;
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
    // Only the viewModel variable is recognised; any other id returns false so the caller knows it
    // was not applied.
    if (BR.viewModel == variableId) {
      setViewModel((PresentDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(PresentDetailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 lies in both masks, so both LiveData registrations are redone against the new
      // instance.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a LiveData change by the slot number that executeBindings registered it under;
    // unknown slots report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelItemView((androidx.lifecycle.MutableLiveData<com.bellavia.android.matching.itemview.present.PresentItemView>) object, fieldId);
      case 1 :
        return onChangeViewModelLoadState((androidx.lifecycle.MutableLiveData<com.bellavia.android.matching.widget.common.ViewLoadState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelItemView(androidx.lifecycle.MutableLiveData<com.bellavia.android.matching.itemview.present.PresentItemView> ViewModelItemView, int fieldId) {
    // LiveData changes arrive with fieldId 0; bit 0x1 makes only the item-view block run again,
    // and returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoadState(androidx.lifecycle.MutableLiveData<com.bellavia.android.matching.widget.common.ViewLoadState> ViewModelLoadState, int fieldId) {
    // Same pattern for the load state, with bit 0x2, which only the 0xe block and the loading flag
    // depend on.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the mask under the lock means a change landing during this pass sets
    // fresh bits for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelItemViewExpireDateDetail = null;
    com.bellavia.android.matching.widget.common.ViewLoadState viewModelLoadStateGetValue = null;
    boolean viewModelLoadStateInstanceOfLoading = false;
    java.lang.String viewModelItemViewCaption = null;
    androidx.lifecycle.LiveData<com.bellavia.android.matching.widget.common.ViewLoadState> viewModelLoadState = null;
    com.bellavia.android.matching.viewModel.present.PresentDetailViewModel viewModel = mViewModel;
    java.lang.String viewModelItemViewTitle = null;
    androidx.lifecycle.LiveData<com.bellavia.android.matching.itemview.present.PresentItemView> viewModelItemView = null;
    boolean viewModelItemViewReceivedTypeEnumUnReceived = false;
    java.lang.String viewModelItemViewButtonText = null;
    com.bellavia.android.matching.itemview.present.PresentItemView viewModelItemView1 = null;
    com.bellavia.android.matching.itemview.present.PresentItemView.ReceivedType viewModelItemViewReceivedType = null;

    if ((dirtyFlags & 0xfL) != 0) {



            // Example: a load-state change alone gives 0x2, and 0x2 & 0xd is 0, so the texts and
            // the enabled state are left untouched.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.itemView
                        viewModelItemView = viewModel.getItemView();
                    }
                    // Called even with null, so slot 0 stops observing a previous view model's
                    // item view; with a new LiveData it starts observing that one.
                    updateLiveDataRegistration(0, viewModelItemView);


                    if (viewModelItemView != null) {
                        // read viewModel.itemView.getValue()
                        viewModelItemView1 = viewModelItemView.getValue();
                    }


                    // With no view model or no current item, every text and the received type stay
                    // null, so the UnReceived test below yields false.
                    if (viewModelItemView1 != null) {
                        // read viewModel.itemView.getValue().getExpireDateDetail(getRoot().getContext())
                        viewModelItemViewExpireDateDetail = viewModelItemView1.getExpireDateDetail(getRoot().getContext());
                        // read viewModel.itemView.getValue().getButtonText(getRoot().getContext())
                        viewModelItemViewButtonText = viewModelItemView1.getButtonText(getRoot().getContext());
                        // read viewModel.itemView.getValue().getTitle()
                        viewModelItemViewTitle = viewModelItemView1.getTitle();
                        // read viewModel.itemView.getValue().getReceivedType()
                        viewModelItemViewReceivedType = viewModelItemView1.getReceivedType();
                        // read viewModel.itemView.getValue().getCaption()
                        viewModelItemViewCaption = viewModelItemView1.getCaption();
                    }



                // read viewModel.itemView.getValue().getReceivedType() == ReceivedType.UnReceived
                viewModelItemViewReceivedTypeEnumUnReceived = (viewModelItemViewReceivedType) == (com.bellavia.android.matching.itemview.present.PresentItemView.ReceivedType.UnReceived);
            }
        // Runs for a load-state change, a new view model or a full refresh; 0xe excludes 0x1, so
        // item-view changes do not re-read the load state.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.loadState
                    viewModelLoadState = viewModel.getLoadState();
                }
                // Slot 1 is re-pointed at the current load-state LiveData, or released when there
                // is none.
                updateLiveDataRegistration(1, viewModelLoadState);


                if (viewModelLoadState != null) {
                    // read viewModel.loadState.getValue()
                    viewModelLoadStateGetValue = viewModelLoadState.getValue();
                }


                // instanceof is false for null, so a missing view model or load state shows the
                // button as not loading.
                viewModelLoadStateInstanceOfLoading = (viewModelLoadStateGetValue) instanceof com.bellavia.android.matching.widget.common.ViewLoadState.Loading;
        }
    }
    // The text views receive null when no item is present; the button is enabled only while the
    // item's received type is UnReceived.
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelItemViewCaption);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expireDateText, viewModelItemViewExpireDateDetail);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.presentTitle, viewModelItemViewTitle);
        com.bellavia.android.matching.bindingAdapter.BindingAdapters.setButtonEnabled(this.receivePresentButton, viewModelItemViewReceivedTypeEnumUnReceived);
        com.bellavia.android.matching.bindingAdapter.BindingAdapters.setButtonText(this.receivePresentButton, viewModelItemViewButtonText);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        com.bellavia.android.matching.bindingAdapter.BindingAdapters.setLoading(this.receivePresentButton, viewModelLoadStateInstanceOfLoading);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
