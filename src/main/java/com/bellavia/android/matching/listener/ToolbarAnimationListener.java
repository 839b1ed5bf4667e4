package com.bellavia.android.matching.listener;

/**
 * メイン画面のツールバーの動きを Fragment に伝える
 */
public interface ToolbarAnimationListener {
    /**
     * スクロールに合わせてツールバーが動いたとき
     */
    void toolbarMove(int translationY, int movingSpeed);

    /**
     * ツールバーを表示・非表示へアニメーションさせるとき
     */
    void toolbarAnimation(int translationY, int movingSpeed);
}
