/*
 * Feeds a sticky-header list of settings rows, where each TermsRow gives a title string resource
 * for its row and a header string resource that both labels and groups the rows. Row and header
 * views are reused through holders stored in each view's tag. refreshList swaps the contents of
 * the held list in place and asks the list to redraw.
 */
package com.bellavia.android.matching.adapter.mypage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavia.android.matching.fragment.mypage.TermsRow;
import com.omiai_jp.R;

import entity.account.AccountAuthEntity;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 利用規約アダプター
 */
public class KindsOfSettingsListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    protected Context context;

    private AccountAuthEntity authEntity;

    /**
     * This is the same list object the constructor receives, not a copy, so refreshList clears and
     * refills the caller's list too.
     */
    private List<TermsRow> settingList;
    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param list    TermsRowリスト
     */
    public KindsOfSettingsListAdapter(Context context, List<TermsRow> list) {
        this.context = context;
        this.settingList = list;
    }

    @Override
    public int getCount() {
        return settingList.size();
    }

    @Override
    public TermsRow getItem(int position) {
        return settingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's ordinal is its id, so an id follows the TermsRow value rather than its
        // position in the list.
        return settingList.get(position).ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // The holder is stored in the view's tag so a recycled view skips the findViewById
            // lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_app_setting_list_row, parent, false);
            holder = new ViewHolder();
            findRelationListItems(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TermsRow row = getItem(position);
        holder.titleLabel.setText(row.getTitleId());
        // A recycled row may still show a badge or check icon, so all three icons are hidden first
        // and only the arrow is shown again. Every row therefore ends with just the arrow visible.
        toIconVisibleGone(holder);
        holder.arrowIcon.setVisibility(View.VISIBLE);
        return convertView;
    }

    protected static class ViewHolder {
        TextView titleLabel;
        ImageView arrowIcon;
        TextView badgeIcon;
        ImageView checkIcon;
    }

    private static class HeaderViewHolder {
        TextView titleLabel;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_settings_header, parent, false);
            holder = new HeaderViewHolder();
            holder.titleLabel = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header id is a string resource id, so it is resolved to text here.
        holder.titleLabel.setText(context.getString(settingList.get(position).getHeaderId()));

        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // Rows next to each other with the same header resource share one sticky header, so the
        // order of settingList decides the sections.
        return settingList.get(i).getHeaderId();
    }

    private void findRelationListItems(ViewHolder holder ,View convertView){
        holder.titleLabel = (TextView) convertView.findViewById(R.id.item_title);
        holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_icon);
        holder.badgeIcon = (TextView) convertView.findViewById(R.id.badge_icon);
        holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
    }

    private void toIconVisibleGone(ViewHolder holder){
        holder.arrowIcon.setVisibility(View.GONE);
        holder.badgeIcon.setVisibility(View.GONE);
        holder.checkIcon.setVisibility(View.GONE);
    }

    /**
     * Replaces the items in place rather than swapping the reference, then notifies the list so
     * getCount and getView read the new rows; authEntity is only stored here.
     */
    public void refreshList(List<TermsRow> list , AccountAuthEntity authEntity){
        this.authEntity = authEntity;
        this.settingList.clear();
        this.settingList.addAll(list);
        this.notifyDataSetChanged();
    }
}
