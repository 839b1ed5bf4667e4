/*
 * Profile detail item that inflates the section title layout and sets the stored title string as
 * its text.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.omiai_jp.R;

class TitleItem extends AdapterItem {
    /**
     * Shown as given; the listener passed to createView is not used by this item.
     */
    private String title;

    TitleItem(String title) {
        this.title = title;
    }

    @Override
    View createView(Context context, OnProfileClickListener listener) {
        View view = View.inflate(context, R.layout.profile_detail_title, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(title);
        return view;
    }
}
