package com.bellavia.android.matching.widget.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Snackbar shown at the top (or bottom) edge of a parent, usually the window's root view.
 * The callers fill its layout with their own content and dismiss it themselves when the
 * duration is indefinite (-2).
 */
public final class TSnackbar {

    /** Shown until dismiss is called. */
    private static final int LENGTH_INDEFINITE = -2;
    /** 1.5 seconds. */
    private static final int LENGTH_SHORT = -1;
    /** 2.75 seconds. */
    private static final int LENGTH_LONG = 0;

    private static final int ANIMATION_DURATION = 250;

    private final ViewGroup parent;
    private final SnackbarLayout view;
    private final int duration;
    /** 0 slides in from the top edge, any other value from the bottom edge. */
    private final int appearDirection;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;
    private boolean dismissed;

    private TSnackbar(ViewGroup parent, int duration, int appearDirection) {
        this.parent = parent;
        this.duration = duration;
        this.appearDirection = appearDirection;
        this.view = new SnackbarLayout(parent.getContext());
    }

    /**
     * Makes a snackbar for the parent. duration is -2 (indefinite), -1 (short), 0 (long) or a
     * time in milliseconds. An empty text shows no message line.
     */
    public static TSnackbar make(ViewGroup parent, CharSequence text, int duration, int appearDirection) {
        TSnackbar snackbar = new TSnackbar(parent, duration, appearDirection);
        snackbar.view.setMessage(text);
        return snackbar;
    }

    public View getView() {
        return view;
    }

    /**
     * Adds the snackbar to its parent and slides it in. A second call does nothing.
     */
    public void show() {
        if (shown || dismissed) return;
        shown = true;

        final boolean fromTop = appearDirection == 0;
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    fromTop ? Gravity.TOP : Gravity.BOTTOM);
            // Kept clear of the status bar when the parent is the whole window.
            WindowInsets insets = parent.getRootWindowInsets();
            if (fromTop && insets != null && parent.getRootView() == parent) {
                params.topMargin = insets.getSystemWindowInsetTop();
            }
            parent.addView(view, params);
        } else {
            parent.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                float hidden = fromTop ? -view.getHeight() : view.getHeight();
                view.setTranslationY(hidden);
                view.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
            }
        });

        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, toMillis(duration));
        }
    }

    /**
     * Slides the snackbar out and removes it. Calling it again, or before show, does nothing
     * more.
     */
    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        if (!shown) return;

        float hidden = appearDirection == 0 ? -view.getHeight() : view.getHeight();
        view.animate().cancel();
        view.animate().translationY(hidden).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }).start();
    }

    private static long toMillis(int duration) {
        switch (duration) {
            case LENGTH_SHORT:
                return 1500;
            case LENGTH_LONG:
                return 2750;
            default:
                return duration;
        }
    }

    /**
     * The snackbar's own layout: a vertical line holding the message, before which callers add
     * their content.
     */
    public static class SnackbarLayout extends LinearLayout {
        private final TextView messageView;

        public SnackbarLayout(Context context) {
            this(context, null);
        }

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            setClickable(true);
            messageView = new TextView(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            messageView.setPadding(padding, padding, padding, padding);
            messageView.setVisibility(GONE);
            addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setMessage(CharSequence text) {
            messageView.setText(text);
            messageView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }
    }
}
