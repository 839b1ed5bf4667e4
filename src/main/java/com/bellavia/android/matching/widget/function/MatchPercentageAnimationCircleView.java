/*
 * Shows the inherited circle animation's current value as a whole number in a text view that lives
 * in the animation's parent view. The text view is looked up on the first progress callback that
 * has a non-null parent, then cached for later callbacks.
 */
package com.bellavia.android.matching.widget.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bellavia.android.matching.widget.common.AnimationCircleView;
import com.omiai_jp.R;

/**
 * マッチ度表示画面のアニメーション付きの円の表示
 */
public class MatchPercentageAnimationCircleView extends AnimationCircleView {

    public MatchPercentageAnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * アニメーション進行中に呼ばれるコールバック
     *
     * @param parent 現在のサークルアニメーションの親view
     * @param value 現時点の値
     */
    @Override
    protected void onAnimationProgress(View parent, float value) {

        // If the parent is null and nothing is cached yet, this callback leaves the text
        // unchanged.
        if (parent != null && textPercentage == null) {
            textPercentage = parent.findViewById(R.id.matchPercentageNumber);
        }

        if (textPercentage != null) {
            // Example: a value of 72.6 is shown as 73 by the %.0f format.
            textPercentage.setText(String.format("%.0f", value));
        }
    }

    private TextView textPercentage;
}
