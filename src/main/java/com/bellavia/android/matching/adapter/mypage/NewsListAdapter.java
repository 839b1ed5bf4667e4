/*
 * Supplies news rows to a list view by reading each entry straight from a NewsListProvider, so
 * count and items follow the provider's current state. getView inflates the row layout once, keeps
 * its four child views in a ViewHolder stored as the view's tag, and on reuse only rebinds the
 * title, the date and the unread and important marks.
 */
package com.bellavia.android.matching.adapter.mypage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavia.spmodel.entity.NewsInfo;
import com.bellavia.spmodel.provider.NewsListProvider;
import com.omiai_jp.R;

/**
 * お知らせ一覧の表示アイテム
 */
public class NewsListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * The rows are read from the provider each time, so newly loaded pages show up after
     * notifyDataSetChanged.
     */
    private NewsListProvider newsListProvider;

    public NewsListAdapter(Context context, NewsListProvider newsListProvider) {
        this.layoutInflater = LayoutInflater.from(context);
        this.newsListProvider = newsListProvider;
    }

    @Override
    public int getCount() {
        return this.newsListProvider.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.newsListProvider.getNewsInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, not tied to a particular NewsInfo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView is assumed to come from this adapter, since its tag is cast to
        // ViewHolder without a check.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the list.
            convertView = layoutInflater.inflate(R.layout.adapter_item_news_list_row, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.news_title);
            holder.date = (TextView) convertView.findViewById(R.id.news_date);
            holder.unreadMark = convertView.findViewById(R.id.news_unread_mark);
            holder.importantMark = convertView.findViewById(R.id.news_important_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsInfo info = (NewsInfo) this.getItem(position);
        holder.title.setText(info.getTitle());
        holder.date.setText(info.getNewsCreateDate());
        // 未読のお知らせにだけ印を付ける
        holder.unreadMark.setVisibility(info.isAlreadyRead() ? View.INVISIBLE : View.VISIBLE);
        // The unread mark stays INVISIBLE and keeps its space, while the important mark becomes
        // GONE and frees its space.
        holder.importantMark.setVisibility(info.isImportant() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        public TextView title;
        public TextView date;
        public View unreadMark;
        public View importantMark;
    }

}
