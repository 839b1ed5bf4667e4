package com.bellavia.android.matching.listener;

/**
 * ActionBar の戻る（Up）操作を Fragment に渡すためのコールバック
 */
public interface OnSupportNavigateUpCallback {
    /**
     * @return Fragment で処理したときは true（Activity はそれ以上処理しない）
     */
    boolean onSupportNavigateUp();
}
