/*
 * Image view for banners that sizes itself from its drawable's aspect ratio and tints while
 * pressed if it is clickable. init runs at construction and again on every setClickable call, so
 * the press tint is attached or removed to follow the clickable state. onMeasure fills whichever
 * dimension is bounded, derives the other from the intrinsic ratio, and switches to CENTER_CROP.
 * load picks the superclass overload based on defaultPlaceHolder.
 */
package com.bellavia.android.matching.widget.common.image_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.omiai_jp.R;

public class BannerImageView extends LoadImageView {

  public BannerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // An existing CENTER_CROP is kept; any other scale type becomes CENTER_INSIDE.
    if (this.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
      this.setScaleType(ScaleType.CENTER_INSIDE);
    }
    final int pressedColor = ContextCompat.getColor(this.getContext(), R.color.CommonDisplaySelected1);
    if (this.isClickable()) {
      this.setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
              break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
              setColorFilter(ContextCompat.getColor(getContext(), android.R.color.transparent));
              break;
            }
          }
          // Returning false leaves the event to normal click handling; this listener only tints.
          return false;
        }
      });
    } else {
      this.setOnTouchListener(null);
    }
  }

  @Override
  public void setClickable(boolean clickable) {
    super.setClickable(clickable);
    init();
  }

  @Override
  public void load(String url) {
    // With no positive placeholder, the two-argument overload is called with 0.
    if (defaultPlaceHolder <= 0) {
      super.load(url, 0);
    } else {
      super.load(url);
    }
  }

  /**
   * Set on each measure pass: true when the width is bounded, false when only the height is.
   */
  boolean scaleToWidth;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
    int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
    int width, height;
    if (widthMode == MeasureSpec.EXACTLY ||
        widthMode == MeasureSpec.AT_MOST) {
      scaleToWidth = true;
    } else if (heightMode == MeasureSpec.EXACTLY ||
        heightMode == MeasureSpec.AT_MOST) {
      scaleToWidth = false;
    } else {
      // Both dimensions are unspecified, so the measurement from the first super call stands.
      return;
    }

    if (this.getDrawable() == null || this.getDrawable().getIntrinsicWidth() == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      if (scaleToWidth) {
        int intrinsicWidth = this.getDrawable().getIntrinsicWidth();
        int intrinsicHeight = this.getDrawable().getIntrinsicHeight();
        // Example: width 1080 and a 600x200 drawable give height 360. With a height limit of 300,
        // the height is capped to 300 and the width becomes 600 * 300 / 200 = 900. Integer
        // division truncates.
        height = parentWidth * intrinsicHeight / intrinsicWidth;
        if (parentHeight > 0 && height > parentHeight) {
          height = parentHeight;
          width = intrinsicWidth * parentHeight / intrinsicHeight;
        } else {
          width = parentWidth;
        }
        this.setScaleType(ScaleType.CENTER_CROP);
        this.setMeasuredDimension(width, height);
      } else {
        int paddingSize = 0;
        if (getParent() != null && getParent().getParent() != null) {
          // The grandparent's vertical padding is taken off the height only, not the width.
          paddingSize = ((View) getParent().getParent()).getPaddingTop() + ((View) getParent().getParent()).getPaddingBottom();
        }
        width = (int) (((float) parentHeight) * ((float) this.getDrawable().getIntrinsicWidth() / this.getDrawable().getIntrinsicHeight()));
        height = parentHeight - paddingSize;
        this.setScaleType(ScaleType.CENTER_CROP);
        // Example: height 200 and a 400x100 drawable give width 800, measured as 799. With padding
        // 20, the height is 180.
        this.setMeasuredDimension(width - 1, height);
      }
    }
  }

}
