/*
 * Builds one question-and-answer row by inflating its layout and setting both texts as given; it
 * keeps only the pair and ignores the click listener.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.omiai_jp.R;

/**
 * 質問と回答の1組を表すアダプタアイテムクラス.<br>
 */
class QuestionsItem extends AdapterItem {
    private String question;
    private String answer;

    QuestionsItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    View createView(Context context, OnProfileClickListener listener) {
        // The root is null, so the view is not attached here.
        View view = View.inflate(context, R.layout.profile_detail_question, null);
        ((TextView) view.findViewById(R.id.question)).setText(question);
        ((TextView) view.findViewById(R.id.answer)).setText(answer);
        return view;
    }
}
