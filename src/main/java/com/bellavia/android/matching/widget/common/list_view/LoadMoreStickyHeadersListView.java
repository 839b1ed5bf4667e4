/*
 * Sticky-header list that pages like the other load-more lists. When the last position is visible
 * and no request is in flight, it marks itself loading and calls the listener. onFinishLoading
 * then updates the footer and clears the flag. The footer comes from the load_more_footer layout
 * and is hidden with GONE when no more items follow.
 */
package com.bellavia.android.matching.widget.common.list_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.omiai_jp.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LoadMoreStickyHeadersListView extends StickyListHeadersListView {

  private boolean isLoading;
  // MARK: - properties
  private boolean hasMoreItems;
  private View loadingView;
  /**
   * Notified only when the end is reached while hasMoreItems is true and isLoading is false.
   */
  private OnLoadMoreListener pagingListener;

  public interface OnLoadMoreListener {
    void onLoadMoreItems();
  }

  public LoadMoreStickyHeadersListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void setIsLoading(boolean isLoading) {
    this.isLoading = isLoading;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    this.pagingListener = listener;
  }

  public void setHasMoreItems(boolean hasMoreItems) {
    this.hasMoreItems = hasMoreItems;
    if (hasMoreItems) {
      this.loadingView.setVisibility(View.VISIBLE);
    } else {
      this.loadingView.setVisibility(View.GONE);
    }
  }

  public void onFinishLoading(boolean hasMoreItems) {
    this.setHasMoreItems(hasMoreItems);
    this.setIsLoading(false);
  }

  /**
   * Runs in the constructor, so loadingView is set before setHasMoreItems can use it. hasMoreItems
   * starts true, so the first time the end is reached a page is requested.
   */
  private void init(Context context) {
    isLoading = false;
    this.hasMoreItems = true;

    // inflate loading footer and add to listview
    loadingView = View.inflate(context, R.layout.load_more_footer, null);
    this.addFooterView(loadingView, null, false);

    this.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // NO USE
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the last item is visible
        if (!isLoading && hasMoreItems && (firstVisibleItem + visibleItemCount == totalItemCount)) {
          if (pagingListener != null) {
            // Set before the call so that a scroll event during the request cannot fire a second
            // one.
            isLoading = true;
            pagingListener.onLoadMoreItems();
          }
        }
      }
    });

  }

}
