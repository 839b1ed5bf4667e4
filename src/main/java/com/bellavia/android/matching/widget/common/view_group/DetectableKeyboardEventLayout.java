/*
 * Reports keyboard show and hide to a listener by comparing the height proposed in each measure
 * pass with a baseline height taken at the first global layout. init records viewHeight once.
 * onMeasure returns early when no listener is set or when the proposed height equals the current
 * height. Otherwise it posts the comparison to the view's handler, so the callback runs after the
 * measure pass instead of inside it.
 */
package com.bellavia.android.matching.widget.common.view_group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bellavia.android.matching.util.ViewUtils;

@Deprecated
public class DetectableKeyboardEventLayout extends LinearLayout {

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private KeyboardListener keyboardListener;

    /**
     * Baseline height from the first global layout; it stays 0 until then, so a comparison posted
     * before that reports hidden.
     */
    private int viewHeight;

    public DetectableKeyboardEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    private void init() {
        ViewUtils.doOnlyOnceOnGlobalLayout(this, () -> {
            // 初期表示時の高さを取得(キーボードは表示されていないはず)
            viewHeight = this.getHeight();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (keyboardListener == null) {
            return;
        }

        // 現在の高さを取得
        final int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 高さが変わっていなければ何もしない
        if (this.getHeight() - proposedHeight == 0) {
            return;
        }

        // ロード後に変更を適用
        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 高さが小さくなったらキーボードが表示された
                if (viewHeight > proposedHeight) {
                    keyboardListener.onKeyboardShown();
                } else if (viewHeight <= proposedHeight) {
                    // サイズが同じか大きくなったらキーボードが消えた
                    keyboardListener.onKeyboardHidden();
                }
            }
        });
    }
}
