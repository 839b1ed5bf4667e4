/*
 * Shows the stored keyword search history as a list and hands the chosen keyword back to the
 * hosting activity as its result. onViewCreated requests the history from the shared provider if
 * it has not been loaded yet, and otherwise uses the cached list. Tapping a row, or a direct call
 * to onStartSearchKeywordResult, puts the keyword under "selected_keyword", sets RESULT_OK and
 * finishes the activity.
 */
package com.bellavia.android.matching.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavia.android.matching.activity.search.SearchInputKeywordActivity;
import com.bellavia.android.matching.adapter.keyword.SearchKeywordHistoryAdapter;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.provider.SearchKeywordHistoryProvider;
import com.omiai_jp.R;

import java.util.List;

public class SearchInputKeywordFragment extends AbsCompatibilityFragment implements SearchInputKeywordActivity.OnStartSearchKeywordResult {

  private static final String TAG = "SearchInputKeywordFragment";

  public static SearchInputKeywordFragment newInstance() {
    return new SearchInputKeywordFragment();
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_search_input_keyword, parent, false);
  }

  private SearchKeywordHistoryAdapter searchKeywordHistoryAdapter;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    LogUtils.d(TAG, "onViewCreated");
    super.onViewCreated(view, savedInstanceState);

    final SearchKeywordHistoryProvider provider = SearchKeywordHistoryProvider.getInstance();
    // The response can arrive after the fragment is detached, so the callback checks isAdded
    // before touching views.
    if (!provider.isDataInit()) {
      provider.request(new SearchKeywordHistoryProvider.ResponseListener() {

        @Override
        public void onResponse(SearchKeywordHistoryProvider provider) {
          if (!isAdded()) return;
          onSearchKeywordHistoryResponse(view, provider.getHistoryList());
        }
      });
    } else {
      onSearchKeywordHistoryResponse(view, provider.getHistoryList());
    }
  }

  private void onSearchKeywordHistoryResponse(View view, List<String> historyList) {
    ListView listView = (ListView) view.findViewById(R.id.keyword_search_history);
    final int size = historyList.size();

    // An empty history hides the list and skips the header and adapter entirely.
    if (size == 0) {
      listView.setVisibility(View.GONE);
      return;
    } else {
      listView.setVisibility(View.VISIBLE);
    }

    View headerView = View.inflate(getContext(), R.layout.adapter_item_keyword_search_history_header, null);
    // The header is added as not selectable, which shifts row positions by one. Reading the
    // keyword from the clicked row's view, instead of indexing historyList by position, keeps that
    // offset from mattering.
    listView.addHeaderView(headerView, null, false);

    searchKeywordHistoryAdapter = new SearchKeywordHistoryAdapter(getContext(), historyList);
    listView.setAdapter(searchKeywordHistoryAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView keywordView = (TextView) view.findViewById(R.id.keyword);
        onStartSearchKeywordResult(keywordView.getText().toString());
      }
    });
  }

  @Override
  public void onStartSearchKeywordResult(String keyword) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("selected_keyword", keyword);
    intent.putExtras(bundle);
    // The caller gets the keyword back through the activity result extras; getActivity() is
    // assumed non-null here.
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }
}
