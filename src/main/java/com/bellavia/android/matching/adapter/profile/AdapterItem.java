package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;

/**
 * プロフィール詳細の1行を表すアダプタアイテムの基底クラス.<br>
 * 行ごとに createView で新しい View を作る（再利用はしない）。
 */
abstract class AdapterItem {

    /**
     * listener はタップを受ける行だけが使う。
     */
    abstract View createView(Context context, OnProfileClickListener listener);
}
