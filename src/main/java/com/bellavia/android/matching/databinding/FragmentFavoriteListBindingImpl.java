/*
 * Binds the favorite list layout by finding three child views through their resource IDs, passing
 * the root ConstraintLayout as rootLayout, and keeping the screen state and view model set on it.
 * A dirty-flag word tracks whether a rebind is pending: invalidateAll sets it and executeBindings
 * clears it. No method writes the variables into the views.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavia.android.matching.ui.favoriteList.FavoriteListScreenState;
import com.bellavia.android.matching.ui.favoriteList.FavoriteListViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentFavoriteListBindingImpl extends FragmentFavoriteListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * The three IDs fill slots 1 to 3, and slot 0 is the root, giving the array length of 4 that the
   * constructor requests.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.favorite_list_recyclerview, 1);
    sViewsWithIds.put(R.id.empty_area, 2);
    sViewsWithIds.put(R.id.text_empty_msg, 3);
  }

  /**
   * Every bit is set until the constructor's invalidateAll replaces the word with 0x4.
   */
  private long mDirtyFlags = -1;

  public FragmentFavoriteListBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentFavoriteListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order follows sViewsWithIds: slot 2 is the empty area, slot 1 the RecyclerView, slot 0
    // the root and slot 3 the empty message.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (RecyclerView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        );
    this.rootLayout.setTag(null);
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
   * Routes screenState and viewModel IDs to their setters and returns false otherwise. A
   * mismatched type fails the cast.
   */
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.screenState == variableId) {
      setScreenState((FavoriteListScreenState) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((FavoriteListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the value, with no dirty bit and no rebind request.
   */
  @Override
  public void setScreenState(FavoriteListScreenState ScreenState) {
    this.mScreenState = ScreenState;
  }

  @Override
  public void setViewModel(FavoriteListViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
