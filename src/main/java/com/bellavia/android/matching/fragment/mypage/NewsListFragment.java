/*
 * Shows the news list with pull-to-refresh and paging on scroll. NewsListProvider holds the loaded
 * items and paging state; the adapter is built on the same provider and is told to redraw after
 * each change. On first display with no data a refresh is started, which requests the first page,
 * and load-more requests the next page while hasNext is true. Tapping an item sends a read
 * request, marks the item read locally and opens the detail activity with it.
 */
package com.bellavia.android.matching.fragment.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellavia.android.matching.activity.mypage.NewsDetailActivity;
import com.bellavia.android.matching.adapter.mypage.NewsListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.widget.common.list_view.LoadMoreListView;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.NewsInfo;
import com.bellavia.spmodel.provider.NewsListProvider;
import com.bellavia.spmodel.provider.NewsReadProvider;
import com.omiai_jp.R;

import org.jetbrains.annotations.NotNull;

public class NewsListFragment extends AbsCompatibilityFragment {

    private static final String TAG = "NewsListFragment";

    private LoadMoreListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once in onCreate and shared with the adapter, so loaded data survives a recreated
     * view; onViewCreated checks isDataInit for that reason.
     */
    private NewsListProvider newsListProvider;
    private NewsListAdapter adapter;
    private DialogFragmentController dialogController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        this.newsListProvider = new NewsListProvider();
        this.adapter = new NewsListAdapter(getActivity(), newsListProvider);
        this.dialogController = new DialogFragmentController(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        this.initListView(view);
        if (!newsListProvider.isDataInit()) {
            // Posted to the main thread's queue so it runs after onViewCreated returns. The
            // spinner is turned on by hand because calling onRefresh directly does not show it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    onRefreshListener.onRefresh();
                }
            });
        } else {
            // Data is already loaded, so the list is only re-enabled for paging and nothing is
            // fetched again.
            listView.setHasMoreItems(true);
        }
    }

    @Override
    public void onDestroy() {
        dialogController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        dialogController.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogController.onPause();
        super.onPause();
    }

    private void initListView(View view) {
        listView = view.findViewById(R.id.load_more_list_view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreItems() {
                LogUtils.d(TAG, "onLoadMoreItems hasNext = " + newsListProvider.hasNext());
                // onFinishLoading gets false when no further page exists, and true after a
                // next-page request completes or fails.
                if (!newsListProvider.hasNext()) {
                    listView.onFinishLoading(false);
                    return;
                }
                newsListProvider.loadNext(new NewsListProvider.ResponseListener() {
                    @Override
                    public void onResponse(@NotNull NewsListProvider provider) {
                        listView.onFinishLoading(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(@NotNull ApiError error) {
                        if (getActivity() == null) return;
                        listView.onFinishLoading(true);
                        ApiErrorDialogFragment.show(error, dialogController);
                    }
                });
            }
        });
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The clicked position is used directly as the provider's index.
                NewsInfo info = newsListProvider.getNewsInfo(position);
                // 既読にする
                NewsReadProvider readProvider = new NewsReadProvider();
                // The read request passes a null listener, so its result is not handled; the local
                // item is marked read right away either way.
                readProvider.requestReadNews(info.getId(), null);
                info.setAlreadyRead();
                // The same extra key that NewsDetailFragment.newInstance uses for its argument.
                intent.putExtra("bundle_key_news_info", info);
                getActivity().startActivity(intent);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                // リスト表示を既読に変更
                NewsListFragment.this.adapter.notifyDataSetChanged();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Paging stays off while the first page reloads and is turned back on only on success;
            // after an error it stays off until a later refresh succeeds.
            listView.setHasMoreItems(false);
            newsListProvider.requestNewsList(new NewsListProvider.ResponseListener() {
                @Override
                public void onResponse(@NotNull NewsListProvider provider) {
                    listView.setHasMoreItems(true);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(@NotNull ApiError error) {
                    if (getActivity() == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    // On error the spinner stops and the API error dialog opens through the
                    // controller whose lifecycle calls this fragment forwards.
                    ApiErrorDialogFragment.show(error, dialogController);
                }
            });
            // Runs right after the request is sent, before any response, and the list redraws
            // again in onResponse.
            NewsListFragment.this.adapter.notifyDataSetChanged();
        }
    };
}
