/*
 * Shows a circular action button with an image chosen by an integer type, an optional count label,
 * and press feedback animations. init reads the type attribute, inflates the layout, loads a
 * press-down and a release animation, and installs a touch listener that plays them. setType swaps
 * the image. setInterestCount shows or hides the count labels based on the stored type, so a type
 * change should be applied before setting the count.
 */
package com.bellavia.android.matching.widget.common.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.omiai_jp.R;

/**
 * アプリ内の各ボタンに使用するクラスです。
 */
public class ActionCircleButton extends FrameLayout {

    private ImageView buttonImage;
    private TextView interestCount;
    private TextView interestTinyCount;
    private Animation actionUpAnim;
    private Animation actionDownAnim;
    private int type;

    /**
     * When the release animation ends, it is cancelled and cleared so its fill-after transform no
     * longer stays on the view.
     */
    Animation.AnimationListener upAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.cancel();
            ActionCircleButton.this.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public ActionCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Type comes from index 0 and defaults to 0, which maps to the plain interest image.
        // Recycling in finally frees the array even if reading throws.
        @SuppressLint("CustomViewStyleable")
        TypedArray array = context.obtainStyledAttributes(attrs, com.bellavia.android.matching.R.styleable.ActionCircleButton);
        try {
            // attrs配列の取得
            type = array.getInt(0, 0);
        } finally {
            array.recycle();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.action_circle_button, this);

        this.buttonImage = view.findViewById(R.id.buttonImage);
        this.interestCount = view.findViewById(R.id.interestCount);
        this.interestTinyCount = view.findViewById(R.id.interestTinyCount);

        // Clickable keeps press states and click listeners working, because the touch listener
        // below never consumes the event.
        this.setClickable(true);

        // Fill-after keeps the pressed-down transform in place after the down animation finishes,
        // until the finger is lifted or the touch is cancelled.
        actionDownAnim = AnimationUtils.loadAnimation(context, R.anim.action_circle_button_action_down);
        actionDownAnim.setFillAfter(true);
        actionUpAnim = AnimationUtils.loadAnimation(context, R.anim.action_circle_button_action_up);
        actionUpAnim.setFillAfter(true);
        actionUpAnim.setAnimationListener(upAnimationListener);

        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://ボタンを押した時の処理
                        ActionCircleButton.this.startAnimation(actionDownAnim);
                        break;
                    case MotionEvent.ACTION_UP://ボタンが離された時の処理
                    case MotionEvent.ACTION_CANCEL://ボタンがキャンセルされた時の処理
                        // The down animation is stopped and cleared before the release animation
                        // starts, so the two never run on the view at once.
                        actionDownAnim.cancel();
                        ActionCircleButton.this.clearAnimation();
                        ActionCircleButton.this.startAnimation(actionUpAnim);
                        break;
                }

                // not consumed, so the view still handles the event itself
                return false;
            }
        });

        // Applies the image for the type read from the attributes.
        this.setType(type);
    }

    public void setType(int type) {
        this.type = type;
        int resource;

        // Values 1 to 7 pick specific images, and any other value, 0 included, falls back to the
        // plain interest image.
        switch (type) {

            case 1:
                resource = R.drawable.button_special;
                break;

            case 2:
                resource = R.drawable.pickup_icon;
                break;

            case 3:
                resource = R.drawable.pickup_next;
                break;

            case 4:
                resource = R.drawable.pickup_interest;
                break;

            case 5:
                resource = R.drawable.thanks_circle_icon;
                break;

            case 6:
                resource = R.drawable.skip_circle_icon;
                break;

            case 7:
                resource = R.drawable.button_tiny_interest;
                break;

            default:
                //普通のインタレストボタン
                resource = R.drawable.button_interest;
        }

        this.buttonImage.setImageResource(resource);
    }

    public void setInterestCount(int interestCount) {

        // Type 1 leaves both labels exactly as they were, without hiding or updating them.
        if (this.type == 1) {
            return;
        }

        // Counts below 2 hide both labels. For example, 1 hides them and 2 shows a label.
        if (interestCount < 2) {
            this.interestCount.setVisibility(View.GONE);
            this.interestTinyCount.setVisibility(View.GONE);
            return;
        }

        // Type 7 shows the bare number in the small label, while every other type shows the
        // formatted string resource with the count in the regular label.
        if (type == 7) {
            this.interestTinyCount.setVisibility(View.VISIBLE);
            this.interestTinyCount.setText(String.valueOf(interestCount));

        } else {
            this.interestCount.setVisibility(View.VISIBLE);
            this.interestCount.setText(getContext().getString(R.string.ProfileConsumeInterestCount, interestCount));

        }
    }

}
