/*
 * Gives typed access to the favorite list screen: an empty-state area with its message text, the
 * list's RecyclerView and the root ConstraintLayout. It also holds a screen state and a view model
 * as layout variables. The view fields are fixed at construction. The variables change only
 * through the abstract setters, and the getters return null until a setter has run.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavia.android.matching.ui.favoriteList.FavoriteListScreenState;
import com.bellavia.android.matching.ui.favoriteList.FavoriteListViewModel;

public abstract class FragmentFavoriteListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout emptyArea;

  @NonNull
  public final RecyclerView favoriteListRecyclerview;

  /**
   * The implementing class passes the layout's root here, so this field gives direct access to the
   * top-level container.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textEmptyMsg;

  protected FavoriteListScreenState mScreenState;

  protected FavoriteListViewModel mViewModel;

  /**
   * The first three arguments go to ViewDataBinding. The four views are kept exactly as passed, in
   * parameter order.
   */
  protected FragmentFavoriteListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout emptyArea, RecyclerView favoriteListRecyclerview,
      ConstraintLayout rootLayout, TextView textEmptyMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyArea = emptyArea;
    this.favoriteListRecyclerview = favoriteListRecyclerview;
    this.rootLayout = rootLayout;
    this.textEmptyMsg = textEmptyMsg;
  }

  public abstract void setScreenState(FavoriteListScreenState screenState);

  public abstract void setViewModel(FavoriteListViewModel viewModel);

  public FavoriteListScreenState getScreenState() {
    return mScreenState;
  }

  public FavoriteListViewModel getViewModel() {
    return mViewModel;
  }
}
