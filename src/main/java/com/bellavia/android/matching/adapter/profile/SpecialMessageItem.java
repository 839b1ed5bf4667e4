/*
 * Builds the row for a special message. The title depends on whether the message was received or
 * sent, and the body shows the message text. When ranking data exists, a ranking line is filled
 * from the sender name and the ranking's total and current values; otherwise that line is hidden.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.omiai_jp.R;

import entity.member.partial.RankingEntity;

class SpecialMessageItem extends AdapterItem {
    private boolean received;
    private String message;
    private RankingEntity ranking;
    private String senderName;

    SpecialMessageItem(boolean received ,String message, String senderName, RankingEntity ranking){
        this.received = received;
        this.message = message;
        this.ranking = ranking;
        this.senderName = senderName;
    }

    @Override
    View createView(Context context, OnProfileClickListener listener) {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        View v = View.inflate(context, R.layout.profile_detail_special_message, null);

        TextView titleTextView = v.findViewById(R.id.messageTitle);
        titleTextView.setText(received ? R.string.HistorySpecialMessageTitle: R.string.HistorySendSpecialMessageTitle);
        TextView contentView = v.findViewById(R.id.messageContent);
        contentView.setText(message);

        TextView rankingTextView = v.findViewById(R.id.rankingMessageText);
        // GONE rather than INVISIBLE, so a missing ranking leaves no empty gap.
        if(ranking != null) {
            rankingTextView.setVisibility(View.VISIBLE);
            rankingTextView.setText(context.getString(R.string.SpecialMessageRankingText, senderName ,String.valueOf(ranking.total), String.valueOf(ranking.current)));
        } else {
            rankingTextView.setVisibility(View.GONE);
        }

        return v;
    }
}
