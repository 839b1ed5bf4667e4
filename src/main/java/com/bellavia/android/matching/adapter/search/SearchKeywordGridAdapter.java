/*
 * Feeds AbsSearchGridAdapter from a SearchKeywordProvider. The grid's count and each cell's member
 * are read from the provider on every call, so the grid shows whatever the provider holds when it
 * next redraws.
 */
package com.bellavia.android.matching.adapter.search;

import android.content.Context;

import com.bellavia.spmodel.entity.search.SearchInfo;
import com.bellavia.spmodel.provider.SearchKeywordProvider;

/**
 * キーワード検索結果のグリッド。件数と要素は SearchKeywordProvider が持つ一覧から取る。
 */
public class SearchKeywordGridAdapter extends AbsSearchGridAdapter {

    private SearchKeywordProvider searchKeywordProvider;

    public SearchKeywordGridAdapter(Context context, SearchKeywordProvider searchKeywordProvider) {
        super(context);
        this.searchKeywordProvider = searchKeywordProvider;
    }

    @Override
    int getSearchCount() {
        return searchKeywordProvider.getMemberSize();
    }

    @Override
    SearchInfo getSearchInfo(int position) {
        return searchKeywordProvider.getMemberInfo(position);
    }
}
