/*
 * Builds one title-and-value profile row as a freshly inflated view, with an icon beside the title
 * shown only when the flag is set.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.omiai_jp.R;

/**
 * 「項目名：値」の1行を表すアダプタアイテムクラス.<br>
 * Facebook 由来の項目は項目名の横に Facebook のアイコンを出す。
 */
class DetailItem extends AdapterItem {
    private int titleId;
    private String value;
    private boolean isFacebook;

    DetailItem(int titleId, String value) {
        // The two-argument form leaves the icon hidden.
        this(titleId, value, false);
    }

    DetailItem(int titleId, String value, boolean isFacebook) {
        this.titleId = titleId;
        this.value = value;
        this.isFacebook = isFacebook;
    }

    String getValue() {
        return value;
    }

    @Override
    View createView(Context context, OnProfileClickListener listener) {
        View view = View.inflate(context, R.layout.profile_detail_item, null);
        TextView titleView = view.findViewById(R.id.itemTitle);
        // titleId goes to setText as a string resource id, so it must name an existing resource or
        // the call throws.
        titleView.setText(titleId);
        TextView valueView = view.findViewById(R.id.itemValue);
        valueView.setText(value);
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        view.findViewById(R.id.facebookIcon).setVisibility(isFacebook ? View.VISIBLE : View.GONE);
        return view;
    }
}
