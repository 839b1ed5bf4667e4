/*
 * Adapter item for the self-introduction section. It keeps the text given at construction and, on
 * each createView call, inflates a fresh self-introduction layout and sets that text into it.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.omiai_jp.R;

/**
 * 自己紹介を表すアダプタアイテムクラス.<br>
 *
 */
class IntroductionItem extends AdapterItem {
    private String contents;

    IntroductionItem(String contents) {
        this.contents = contents;
    }

    @Override
    View createView(Context context, OnProfileClickListener listener) {
        View view = View.inflate(context, R.layout.profile_detail_self_introduction, null);
        TextView introduction = (TextView) view.findViewById(R.id.selfIntroduction);
        introduction.setText(contents);
        return view;
    }
}
