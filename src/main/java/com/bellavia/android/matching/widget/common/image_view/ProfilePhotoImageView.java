package com.bellavia.android.matching.widget.common.image_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.omiai_jp.R;

/**
 * Member photo. It loads like LoadImageView and, while touch highlight is on and the view is
 * clickable, tints with CommonDisplaySelected1 while pressed.
 */
public class ProfilePhotoImageView extends LoadImageView {

    private boolean touchHighlight = true;

    public ProfilePhotoImageView(Context context) {
        super(context);
        init();
    }

    public ProfilePhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        @SuppressLint("CustomViewStyleable")
        TypedArray array = context.obtainStyledAttributes(attrs, com.bellavia.android.matching.R.styleable.ProfilePhotoImageView);
        try {
            touchHighlight = array.getBoolean(0, true);
        } finally {
            array.recycle();
        }
        init();
    }

    private void init() {
        final int pressedColor = ContextCompat.getColor(getContext(), R.color.CommonDisplaySelected1);
        // Returning false leaves click handling to View, as in ClickableImageView.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!touchHighlight || !isClickable()) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        clearColorFilter();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Turns the pressed tint on or off. Turning it off also clears a tint in progress.
     */
    public void setTouchHighlight(boolean touchHighlight) {
        this.touchHighlight = touchHighlight;
        if (!touchHighlight) {
            clearColorFilter();
        }
    }
}
