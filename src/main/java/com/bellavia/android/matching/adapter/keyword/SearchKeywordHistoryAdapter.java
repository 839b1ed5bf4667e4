/*
 * Feeds a list view with past search keywords, one text row per string. The adapter keeps the
 * caller's list reference rather than its own copy, so edits to that list show once the list view
 * is notified. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.bellavia.android.matching.adapter.keyword;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.omiai_jp.R;

import java.util.List;

/**
 * 検索キーワード選択時の履歴表示アイテム
 */
public class SearchKeywordHistoryAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<String> keywordsHistory;

    public SearchKeywordHistoryAdapter(Context context, List<String> keywordsHistory) {
        this.layoutInflater = LayoutInflater.from(context);
        this.keywordsHistory = keywordsHistory;
    }

    @Override
    public int getCount() {
        return this.keywordsHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return this.keywordsHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so an ID does not stay with a keyword when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its TextView looked up once. A recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_item_search_keyword_history, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.keyword);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText((String) this.getItem(position));
        return convertView;
    }

    private class ViewHolder {
        public TextView textView;
    }

}
