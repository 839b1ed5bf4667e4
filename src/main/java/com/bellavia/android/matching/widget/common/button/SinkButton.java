package com.bellavia.android.matching.widget.common.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bellavia.android.matching.util.ViewUtils;
import com.omiai_jp.R;

/**
 * Base of the buttons whose content sinks while pressed. The background is chosen by the button
 * type, and the content moves down by the sink depth while the button is pressed.
 */
public abstract class SinkButton extends FrameLayout {

    /**
     * How far the content sinks while pressed, in pixels.
     */
    private int sinkDepth;
    /**
     * Top padding while not pressed. The pressed padding adds sinkDepth to it.
     */
    private int normalPaddingTop;
    private boolean sinking;

    public SinkButton(Context context) {
        super(context);
        init(context, null);
    }

    public SinkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Index 2 is the sink depth; the other indexes are read by the subclasses.
        int defaultDepth = ViewUtils.convertDipToPixels(context, 2f);
        @SuppressLint("CustomViewStyleable")
        TypedArray a = context.obtainStyledAttributes(attrs, com.bellavia.android.matching.R.styleable.SinkButton);
        try {
            sinkDepth = a.getDimensionPixelSize(2, defaultDepth);
        } finally {
            a.recycle();
        }
        normalPaddingTop = getPaddingTop();
        setClickable(true);
    }

    /**
     * Type 1 to 4 are the colored buttons, 5 the sub button, and any other type the common
     * button. Subclasses call this first and then color their text.
     */
    public void setButtonColor(Context context, int buttonType) {
        final int backgroundId;
        switch (buttonType) {
            case 1:
                backgroundId = R.drawable.shape_bg_border_round_main;
                break;
            case 2:
                backgroundId = R.drawable.shape_bg_border_round_line_btn;
                break;
            case 3:
                backgroundId = R.drawable.shape_bg_border_round_facebook_btn;
                break;
            case 4:
                backgroundId = R.drawable.shape_bg_border_round_apple_btn;
                break;
            case 5:
                backgroundId = R.drawable.shape_bg_border_round_sub;
                break;
            default:
                backgroundId = R.drawable.selector_common_button;
                break;
        }
        // Setting a background applies the drawable's padding, so the sink padding is put back.
        setBackgroundResource(backgroundId);
        applySinkPadding();
    }

    /**
     * Adds content that was inflated without a parent, filling the button.
     */
    public void addContentView(View content) {
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the top padding used while not pressed (Kotlin: paddingTop = ...).
     */
    public void setPaddingTop(int paddingTop) {
        normalPaddingTop = paddingTop;
        applySinkPadding();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed() && isEnabled();
        if (pressed != sinking) {
            sinking = pressed;
            applySinkPadding();
        }
    }

    private void applySinkPadding() {
        // The content moves down inside the same height while pressed.
        int top = sinking ? normalPaddingTop + sinkDepth : normalPaddingTop;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
