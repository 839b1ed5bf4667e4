/*
 * Declares the archive list screen's views, a RecyclerView, an empty-state area and the root
 * ConstraintLayout, and two variables, a screen state and a view model. Each variable lives in a
 * protected nullable field that the subclass writes through its abstract setter and the matching
 * getter returns.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bellavia.android.matching.ui.my_history.ArchiveListScreenState;
import com.bellavia.android.matching.ui.my_history.ArchiveListViewModel;

/**
 * Views and variables of fragment_archive_list.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentArchiveListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView archiveListRecyclerview;

  @NonNull
  public final RelativeLayout emptyArea;

  /**
   * The root layout is exposed as a field, and the subclass fills it from slot 0 instead of
   * keeping its own private root reference.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Null until a screen state is bound.
   */
  @Nullable
  protected ArchiveListScreenState mScreenState;

  /**
   * Null until a view model is bound.
   */
  @Nullable
  protected ArchiveListViewModel mViewModel;

  protected FragmentArchiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView archiveListRecyclerview,
      RelativeLayout emptyArea,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archiveListRecyclerview = archiveListRecyclerview;
    this.emptyArea = emptyArea;
    this.rootLayout = rootLayout;
  }

  /**
   * Abstract: the subclass decides whether setting this also schedules a rebind.
   */
  public abstract void setScreenState(@Nullable ArchiveListScreenState screenState);

  @Nullable
  public ArchiveListScreenState getScreenState() {
    return mScreenState;
  }

  public abstract void setViewModel(@Nullable ArchiveListViewModel viewModel);

  @Nullable
  public ArchiveListViewModel getViewModel() {
    return mViewModel;
  }
}
