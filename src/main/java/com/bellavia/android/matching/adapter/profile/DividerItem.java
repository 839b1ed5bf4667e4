/*
 * Supplies the divider between profile rows by inflating its layout on every call; it keeps no
 * state and does not use the click listener.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;

import com.omiai_jp.R;

/**
 * 項目間の区切り線を表すアダプタアイテムクラス.<br>
 */
class DividerItem extends AdapterItem {

    @Override
    View createView(Context context, OnProfileClickListener listener) {
        return View.inflate(context, R.layout.profile_detail_divider, null);
    }
}
