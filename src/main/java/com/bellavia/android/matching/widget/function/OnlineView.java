/*
 * Shows a status dot whose drawable depends on how long ago a user was active, with an optional
 * pulsing ring behind it. init builds a 12dp status image over a 24dp ring image and prepares a
 * repeating scale-and-fade animation set. setImageByInterval gives both images the same drawable,
 * startAnimation shows and runs the ring, and cancelAnimation stops and hides it, which also
 * happens when the view is detached.
 */
package com.bellavia.android.matching.widget.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bellavia.android.matching.util.ViewUtils;
import com.omiai_jp.R;

public class OnlineView extends FrameLayout {

    private ImageView animationView;
    private ImageView statusView;
    private AnimationSet animationSet;

    public OnlineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animationView == null) {
            return;
        }

        // Stops the endlessly repeating pulse once the view leaves the window.
        cancelAnimation();
    }

    private void init(Context context) {
        int size = ViewUtils.convertDipToPixels(context, 12.0f);

        // animation
        FrameLayout.LayoutParams animationLayoutParams = new FrameLayout.LayoutParams(size * 2, size * 2);
        // Margins are negative 3dp on every side, letting the ring overhang its normal layout
        // bounds.
        int margin = -ViewUtils.convertDipToPixels(context, 3.0f);
        animationLayoutParams.setMargins(margin, margin, margin, margin);
        animationLayoutParams.gravity = Gravity.CENTER;
        animationView = new ImageView(context);
        animationView.setLayoutParams(animationLayoutParams);
        // Hidden until startAnimation shows it.
        animationView.setVisibility(View.GONE);
        addView(animationView);

        // icon
        final LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        statusView = new ImageView(context);
        statusView.setLayoutParams(layoutParams);
        addView(statusView);

        // setting animation
        final Animation alphaAnim = new AlphaAnimation(0.5f, 0.0f);
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(Animation.INFINITE);

        final Animation scaleAnim = new ScaleAnimation(
                0.5f, 1.0f,
                0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(Animation.INFINITE);

        // false gives each animation its own interpolator instead of a shared one.
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(scaleAnim);
    }

    public void startAnimation() {
        animationView.setVisibility(View.VISIBLE);
        animationView.startAnimation(animationSet);
    }

    public void cancelAnimation() {
        animationView.clearAnimation();
        animationView.setVisibility(View.GONE);
    }

    public void setImageByInterval(long interval) {
        // interval : 24h = 86400000 / 7d = 604800000
        final int imageRes;

        // Bounds are inclusive: exactly 24 hours still gets the 24h drawable, 3 days (259200000)
        // gets the 7day one, and anything past 7 days is offline.
        if (interval <= 86400000L) {
            imageRes = R.drawable.shape_icon_online_24h;
        } else if (interval <= 604800000L) {
            imageRes = R.drawable.shape_icon_online_7day;
        } else {
            imageRes = R.drawable.shape_icon_offline;
        }

        statusView.setImageResource(imageRes);
        // The ring uses the same drawable, so its pulse matches the status icon.
        animationView.setImageResource(imageRes);
    }
}
