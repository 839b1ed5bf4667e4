/*
 * Extends the paging grid with an early trigger: when fewer than refreshSize items remain below
 * the visible ones, it calls a separate listener before the end of the grid is reached. Its scroll
 * listener is passed to the parent's setOnScrollListener override, so it runs inside the parent's
 * internal listener, just before the end-of-list paging check.
 */
package com.bellavia.android.matching.widget.common.grid_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public class LoadMoreGridViewForSearch extends LoadMoreObservableGridView {

  private OnLoadMoreInAdvanceListener onLoadMoreInAdvanceListener;
  /**
   * Own in-flight flag for early requests, separate from the parent's flag; onFinishLoading clears
   * both.
   */
  private boolean isLoading = false;
  private int refreshSize;

  public interface OnLoadMoreInAdvanceListener {
    void onLoadMoreInAdvance();
  }

  public LoadMoreGridViewForSearch(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public void setOnLoadMoreInAdvanceListener(OnLoadMoreInAdvanceListener listener) {
    onLoadMoreInAdvanceListener = listener;
  }

  @Override
  public void onFinishLoading(boolean hasMoreItems) {
    isLoading = false;
    super.onFinishLoading(hasMoreItems);
  }

  public void setRefreshSize(int size) {
    // Clamped to at least 10, so setRefreshSize(5) still gives 10.
    refreshSize = Math.max(size, 10);
  }

  private void init() {
    setRefreshSize(10);

    // request the next page before the end of the list is reached
    this.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView absListView, int i) {
        // NO USE
      }

      @Override
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMoreInAdvanceListener != null) {
          if (!isLoading && !isLoading() && hasMoreItems()) {
            // Example: 50 items, first visible 30 and 12 visible leaves 50 - 42 = 8 below, which
            // is under 10, so one early request fires.
            if (totalItemCount - (firstVisibleItem + visibleItemCount) < refreshSize) {
              isLoading = true;
              onLoadMoreInAdvanceListener.onLoadMoreInAdvance();
            }

          }
        }
      }
    });
  }

}
