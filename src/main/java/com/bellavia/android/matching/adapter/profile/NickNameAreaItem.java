/*
 * Builds the row that shows nickname, age and area as three texts in one freshly inflated layout.
 * The values are set exactly as given, so the caller formats them, and the click listener is not
 * used.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.omiai_jp.R;

/**
 * ニックネーム・年齢・居住地の行を表すアダプタアイテムクラス.<br>
 */
class NickNameAreaItem extends AdapterItem {
    private String nickname;
    private String age;
    private String area;

    NickNameAreaItem(String nickname, String age, String area) {
        this.nickname = nickname;
        this.age = age;
        this.area = area;
    }

    @Override
    View createView(Context context, OnProfileClickListener listener) {
        // The null root leaves the view unattached here, and the caller places it.
        View view = View.inflate(context, R.layout.profile_detail_nickname_area, null);
        ((TextView) view.findViewById(R.id.nickname)).setText(nickname);
        ((TextView) view.findViewById(R.id.age)).setText(age);
        ((TextView) view.findViewById(R.id.area)).setText(area);
        return view;
    }
}
