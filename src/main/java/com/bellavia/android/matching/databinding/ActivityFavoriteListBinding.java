/*
 * Exposes the container and toolbar include of a list screen's layout together with a view-model
 * slot, extending ViewDataBinding. The subclass supplies both views at construction and implements
 * setViewModel, while getViewModel returns the last stored model.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.favoriteList.FavoriteListViewModel;

/**
 * Views and variables of activity_favorite_list.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityFavoriteListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  /**
   * Stays null until the subclass setter stores a model into it.
   */
  @Nullable
  protected FavoriteListViewModel mViewModel;

  protected ActivityFavoriteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable FavoriteListViewModel viewModel);

  @Nullable
  public FavoriteListViewModel getViewModel() {
    return mViewModel;
  }
}
