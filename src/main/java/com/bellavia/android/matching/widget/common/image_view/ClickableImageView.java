/*
 * Image view that is always clickable and darkens with the shared pressed color while touched:
 * ACTION_DOWN applies the color over the image with SRC_ATOP, and ACTION_UP or ACTION_CANCEL
 * replaces it with a transparent filter.
 */
package com.bellavia.android.matching.widget.common.image_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.omiai_jp.R;

public class ClickableImageView extends AppCompatImageView {
  public ClickableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    this.setClickable(true);
    final int pressedColor = ContextCompat.getColor(this.getContext(), R.color.CommonDisplaySelected1);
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
        // Returning false lets the view's own click handling still receive the touch, so click
        // listeners keep firing.
        return false;
      }
    });
  }
}
