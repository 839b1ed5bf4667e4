/*
 * Abstract block list binding. It holds the recycler view, the empty-state area and the root
 * layout, which a subclass constructor passes in once, plus the view model and screen state
 * variables. Subclass setters decide whether a new value triggers a rebind, and the getters only
 * return what was last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavia.android.matching.ui.my_history.block_list.BlockListScreenState;
import com.bellavia.android.matching.ui.my_history.block_list.BlockListViewModel;

public abstract class FragmentBlockListBinding extends ViewDataBinding {
	@NonNull
	public final RecyclerView blockListRecyclerview;
	@NonNull
	public final RelativeLayout emptyArea;
	@NonNull
	public final ConstraintLayout rootLayout;
	/**
	 * Written only by subclass setters; null until one runs.
	 */
	protected BlockListViewModel mViewModel;
	protected BlockListScreenState mScreenState;

	protected FragmentBlockListBinding(Object _bindingComponent, View _root, int _localFieldCount
	, RecyclerView blockListRecyclerview, RelativeLayout emptyArea, ConstraintLayout rootLayout
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.blockListRecyclerview = blockListRecyclerview;
		this.emptyArea = emptyArea;
		this.rootLayout = rootLayout;
	}
	public abstract void setViewModel(@Nullable BlockListViewModel viewModel);
	public abstract void setScreenState(@Nullable BlockListScreenState screenState);

  public BlockListViewModel getViewModel() {
    return mViewModel;
  }

  public BlockListScreenState getScreenState() {
    return mScreenState;
  }
}
