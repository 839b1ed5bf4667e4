/*
 * List view that requests the next page when its last position becomes visible. An inflated
 * loading footer is shown while more items may follow and removed from layout (GONE) when none do.
 * The owner must call onFinishLoading after each page, because isLoading stays true and blocks
 * further requests until then.
 */
package com.bellavia.android.matching.widget.common.list_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.omiai_jp.R;

public class LoadMoreListView extends ObservableListView {
  private boolean isLoading;
  private boolean hasMoreItems;
  private View loadingView;
  private OnLoadMoreListener pagingListener;

  public interface OnLoadMoreListener {
    void onLoadMoreItems();
  }

  public LoadMoreListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void setIsLoading(boolean isLoading) {
    this.isLoading = isLoading;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    this.pagingListener = listener;
  }

  /**
   * GONE here, so the footer takes no space once the last page is in.
   */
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
   * Called from the constructor, so the footer exists before setHasMoreItems can touch it.
   * hasMoreItems starts true, so reaching the end asks for the first extra page.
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
            // Set before the call so that scroll events arriving during the request cannot fire a
            // second one.
            isLoading = true;
            pagingListener.onLoadMoreItems();
          }
        }
      }
    });

  }

}
