/*
 * Grid view that asks a listener for the next page once the last position is on screen, and shows
 * a spinner footer while more items may follow. init installs one internal scroll listener through
 * super. The overridden setOnScrollListener only stores the caller's listener, and the internal
 * listener calls it first on every event. isLoading blocks repeat requests until the owner calls
 * onFinishLoading, or setIsLoading(false), after its page arrives.
 */
package com.bellavia.android.matching.widget.common.grid_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.ksoichiro.android.observablescrollview.ObservableGridView;

public class LoadMoreObservableGridView extends ObservableGridView {
  private boolean isLoading;
  private boolean hasMoreItems;
  private FrameLayout loadingView;
  private OnLoadMoreListener pagingListener;
  /**
   * Caller's listener, called from the internal one; when null, nothing is forwarded.
   */
  private AbsListView.OnScrollListener onScrollListener;

  public interface OnLoadMoreListener {
    void onLoadMoreItems();
  }

  public LoadMoreObservableGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public boolean isLoading() {
    return isLoading;
  }

  public void setIsLoading(boolean isLoading) {
    this.isLoading = isLoading;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    this.pagingListener = listener;
  }

  public void setHasMoreItems(boolean hasMoreItems) {
    this.hasMoreItems = hasMoreItems;
    // INVISIBLE rather than GONE keeps the footer's space in the grid even when no more items
    // follow.
    if (hasMoreItems) {
      this.loadingView.setVisibility(View.VISIBLE);
    } else {
      this.loadingView.setVisibility(View.INVISIBLE);
    }
  }

  public boolean hasMoreItems() {
    return hasMoreItems;
  }

  public void onFinishLoading(boolean hasMoreItems) {
    this.setHasMoreItems(hasMoreItems);
    this.setIsLoading(false);
  }

  /**
   * Runs from the constructor, so loadingView exists before any setHasMoreItems call. hasMoreItems
   * starts true, so the first time the end is reached a page is requested.
   */
  private void init() {
    isLoading = false;
    hasMoreItems = true;

    // build loading footer and add to grid view
    loadingView = new FrameLayout(this.getContext());
    loadingView.setPadding(0, 4, 0, 4);

    LinearLayout linearLayout = new LinearLayout(this.getContext());
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    linearLayout.setGravity(Gravity.CENTER);

    ProgressBar progressBar = new ProgressBar(this.getContext());
    progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    linearLayout.addView(progressBar);

    loadingView.addView(linearLayout);
    this.addFooterView(loadingView, null, false);

    super.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
          onScrollListener.onScrollStateChanged(view, scrollState);
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (onScrollListener != null) {
          onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // load the next page once the last item is visible
        if (!isLoading && hasMoreItems && (firstVisibleItem + visibleItemCount == totalItemCount)) {
          // The flag is set only when a paging listener exists. Without one, the check simply
          // repeats on later scrolls.
          if (pagingListener != null) {
            isLoading = true;
            pagingListener.onLoadMoreItems();
          }
        }
      }
    });

  }

  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener l) {
    // Stores the listener instead of replacing the internal one installed with
    // super.setOnScrollListener, so paging keeps working whatever listener a caller sets.
    this.onScrollListener = l;
  }
}
