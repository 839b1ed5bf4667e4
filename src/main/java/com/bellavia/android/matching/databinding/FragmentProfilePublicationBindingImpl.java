/*
 * Wires the profile-publication layout to its view classes without any bound expressions. The
 * constructor locates each view, binds the three included radio layouts and requests a first pass.
 * The screen state and view model setters only store their arguments, no LiveData is observed, and
 * executeBindings just clears the dirty mask.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.profilePublication.ProfilePublicationScreenState;
import com.bellavia.android.matching.ui.profilePublication.ProfilePublicationViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentProfilePublicationBindingImpl extends FragmentProfilePublicationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every listed view is located by id; the value is its slot in the bindings array, 2 to 9,
    // while slots 0 and 1 hold the layouts that carry tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.all_user_publication_radio, 2);
    sViewsWithIds.put(R.id.non_facebook_members_publication_radio, 3);
    sViewsWithIds.put(R.id.popular_member_publication_radio, 4);
    sViewsWithIds.put(R.id.remaining_point_table_title, 5);
    sViewsWithIds.put(R.id.all_user_publication_title, 6);
    sViewsWithIds.put(R.id.non_facebook_members_publication_title, 7);
    sViewsWithIds.put(R.id.popular_member_publication_title, 8);
    sViewsWithIds.put(R.id.config_button, 9);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout linearLayout;

  public FragmentProfilePublicationBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentProfilePublicationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed fields. Each included layout is wrapped in its own binding when its view was
    // found, and passed as null otherwise.
    super(bindingComponent, root, 0,
        (bindings[2] != null) ? com.bellavia.android.matching.databinding.PublicationProfileRadioBinding.bind((View) bindings[2]) : null
            ,
        (android.widget.TextView) bindings[6]
        ,
        (android.widget.Button) bindings[9]
        ,
        (bindings[3] != null) ? com.bellavia.android.matching.databinding.PublicationProfileRadioBinding.bind((View) bindings[3]) : null
            ,
        (android.widget.TextView) bindings[7]
        ,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        ,
        (bindings[4] != null) ? com.bellavia.android.matching.databinding.PublicationProfileRadioBinding.bind((View) bindings[4]) : null
            ,
        (android.widget.TextView) bindings[8]
        ,
        (android.widget.TextView) bindings[5]
        );
    // The two container layouts were located by tag, so their tags are cleared.
    this.linearLayout = (android.widget.LinearLayout) bindings[1];
    this.linearLayout.setTag(null);
    this.parentView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 only makes hasPendingBindings report true until executeBindings runs, since
        // nothing here tests individual bits.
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
      // Accepts screenState and viewModel; any other id returns false.
      if (BR.screenState == variableId) {
        setScreenState((ProfilePublicationScreenState) variable);
    }
    else if (BR.viewModel == variableId) {
        setViewModel((ProfilePublicationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setScreenState(ProfilePublicationScreenState ScreenState) {
    // Stores the reference only: no dirty bit is set and no rebind is requested, and the same
    // holds for setViewModel.
    this.mScreenState = ScreenState;
  }
  public void setViewModel(ProfilePublicationViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slots are observed, so no field change is ever reported as handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the mask; there are no bound expressions to evaluate.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
