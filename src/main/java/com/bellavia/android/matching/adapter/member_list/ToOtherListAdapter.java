/*
 * Adapts the sent-interest list held by RelationInterestSentProvider to a list view. The count and
 * each row's MemberInfo are read from the provider on every call, so rows follow whatever the
 * provider holds when the view next asks. The base class builds the row, and getView only sets the
 * divider afterwards.
 */
package com.bellavia.android.matching.adapter.member_list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.provider.RelationInterestSentProvider;
import com.omiai_jp.R;

/**
 * 自分から送ったいいね！一覧のアダプター。行の中身は RelationListBaseAdapter が作り、
 * 件数と会員は RelationInterestSentProvider が持つ一覧から取る。
 */
public class ToOtherListAdapter extends RelationListBaseAdapter {

    private RelationInterestSentProvider relationInterestSentProvider;

    public ToOtherListAdapter(Context context,
                              RelationInterestSentProvider relationInterestSentProvider,
                              OnButtonTapListener onButtonTapListener) {
        super(context, R.layout.adapter_item_relation_list_row, onButtonTapListener);
        this.relationInterestSentProvider = relationInterestSentProvider;
    }

    @Override
    public int getCount() {
        // Read live from the provider, so the count changes with it and needs no copy here.
        return relationInterestSentProvider.getToOtherListCount();
    }

    @Override
    public Object getItem(int position) {
        return getMemberItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it names a slot, not a member.
        return position;
    }

    @Override
    public MemberInfo getMemberItem(int position) {
        return relationInterestSentProvider.getToOtherInfo(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = super.getView(i, view, viewGroup);
        // 最後の行だけ区切り線を出さない
        if (convertView.getTag() instanceof ViewHolder) {
            // The divider shows when i is before the last index: with a count of 3, rows 0 and 1
            // get it and row 2 does not. A row whose tag is not a ViewHolder is returned
            // unchanged.
            setDividerVisibility((ViewHolder) convertView.getTag(), i < getCount() - 1);
        }
        return convertView;
    }
}
