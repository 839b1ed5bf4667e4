package com.bellavia.android.matching.listener;

/**
 * メイン画面のタブ切り替えを Fragment に伝える
 */
public interface OnTabSelectedListener {
    /**
     * @param hasBadge タブにバッジ（新着）が付いていたか
     */
    void onTabSelected(boolean hasBadge);

    void onTabUnselected();

    void onTabReselected();
}
