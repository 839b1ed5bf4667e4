package com.bellavia.android.matching.dialog.internal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

/**
 * タイトルなし・背景透過で、レイアウトをそのまま表示するダイアログ
 *
 * The layout's own root draws the dialog frame. A null animation style keeps the theme's
 * default window animation.
 */
public class InnerDialog extends Dialog {

    /**
     * @param activity       表示する Activity
     * @param layoutId       表示するレイアウト
     * @param animationStyle ウィンドウアニメーションのスタイル（null はテーマの既定）
     */
    public InnerDialog(Activity activity, @LayoutRes int layoutId, @Nullable @StyleRes Integer animationStyle) {
        super(activity);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (animationStyle != null) {
                window.getAttributes().windowAnimations = animationStyle;
            }
        }
        setContentView(layoutId);
    }
}
