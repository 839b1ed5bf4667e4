/*
 * Text-only button that fills in the common button look for each of background, text color, text
 * size and gravity, but only when the layout tag itself leaves that attribute out, and then makes
 * the view clickable.
 */
package com.bellavia.android.matching.widget.common.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.omiai_jp.R;

/**
 * 文言だけの共通ボタン。背景と文字色は共通ボタンのセレクタで、押下・無効の状態に従う。
 * A background or text color given in the layout is kept.
 */
public class CommonTextButton extends AppCompatTextView {

    public CommonTextButton(Context context) {
        super(context);
        init(null);
    }

    public CommonTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final String androidNs = "http://schemas.android.com/apk/res/android";
        // getAttributeValue reads only attributes written on the tag in the android namespace; a
        // value coming from a style is not seen, so the default still replaces it.
        if (attrs == null || attrs.getAttributeValue(androidNs, "background") == null) {
            setBackgroundResource(R.drawable.selector_common_button);
        }
        if (attrs == null || attrs.getAttributeValue(androidNs, "textColor") == null) {
            setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_common_button_text));
        }
        if (attrs == null || attrs.getAttributeValue(androidNs, "textSize") == null) {
            // The dimension is already in pixels, hence COMPLEX_UNIT_PX.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_button_font_size));
        }
        if (attrs == null || attrs.getAttributeValue(androidNs, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
    }
}
