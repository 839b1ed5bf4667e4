package com.bellavia.android.matching.listener;

/**
 * スタンプの選択状態を問い合わせる
 */
public interface StampCheckListener {
    /**
     * スタンプのプレビューを表示中か
     */
    boolean isShownStampPopup();

    /**
     * 選択中のスタンプID
     */
    String getStampId();
}
