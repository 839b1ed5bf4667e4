/*
 * List view whose header stretches when the user drags down with the header fully shown, then
 * shrinks back over 200 ms when the finger lifts. The header image scrolls at a third of the
 * list's speed. The view registers itself as its own scroll listener and scroll-view callbacks,
 * and forwards both to the listeners given through setOnScrollListener and
 * setObservableScrollViewCallback. Zooming stays off until setZoomHeaderView supplies a header.
 * After that, a down event records the pointer, last Y and scale bounds; move events resize the
 * header; and up or cancel clear that state and start the shrink.
 */
package com.bellavia.android.matching.widget.common.list_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.bellavia.android.matching.util.WindowUtils;

public class PullToZoomListView extends ObservableListView implements AbsListView.OnScrollListener, ObservableScrollViewCallbacks {

  // MARK: - View and Layout
  private int screenHeight;
  private AbsListView.OnScrollListener scrollListener;
  private ObservableScrollViewCallbacks observableScrollViewCallback;
  private View headerContainer; // holds the header image view
  /**
   * Unscaled header height: set to the window width by setZoomHeaderView, or read from layout once
   * if it is still 0.
   */
  private int headerHeight;
  private ImageView headerImageView; // header image view we will scale when pull down
  /**
   * Kept so a new down event can cancel a shrink that is still running.
   */
  private ValueAnimator reverseAnimator; // shrink-back animation, if any

  // MARK: - Scale params
  private int activePointerId = INVALID_POINTER;
  /**
   * With this id, findPointerIndex returns -1, so moves are ignored until the next down event.
   */
  private static final int INVALID_POINTER = -1;
  /**
   * maxScale is screen height over header height; lastScale is the header's current bottom over
   * its height, updated on every applied move.
   */
  float maxScale = -1, lastScale = -1; // -1 means not initialized
  private float lastMotionY = -1; // -1 means not initialized

  // MARK: functions
  public PullToZoomListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    screenHeight = WindowUtils.getWindowHeight(context);
    // super is used because the overridden setOnScrollListener below only stores the outside
    // listener.
    super.setOnScrollListener(this);
    this.setScrollViewCallbacks(this);
  }

  // MARK: - Override

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    if (headerContainer == null) {
      return;
    }
    // Fills headerHeight only if no size was set yet, so later scaled layouts never overwrite the
    // base height.
    if (headerHeight == 0) {
      headerHeight = headerContainer.getHeight();
    }

  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (headerContainer == null) { // scale is disable, so just pass touch event
      return super.onInterceptTouchEvent(ev);
    }

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Recorded here as well, since a child may take the down event, and onTouchEvent would
        // then never see it.
        setOnActionDownParams(ev);
        break;
      default:
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (headerContainer == null) { // scale is disable, so just pass touch event
      return super.onTouchEvent(event);
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        // On release, the drag state is cleared and any extra height is animated back.
        resetParams();
        endScaling();
        break;
      case MotionEvent.ACTION_DOWN:
        setOnActionDownParams(event);
        break;
      case MotionEvent.ACTION_MOVE: {
        final int pointIndex = event.findPointerIndex(activePointerId);
        // The tracked pointer is gone, or none has been set since the last reset.
        if (pointIndex == -1) {
          break;
        }
        // After a reset, the first move sets the base Y instead of producing a jump.
        if (lastMotionY == -1) {
          lastMotionY = event.getY(pointIndex);
        }

        // scale only if header is displayed completely
        if (headerContainer.getBottom() >= headerHeight) {

          // Example: headerHeight 1000, bottom 1000, lastScale 1, finger moves from 500 to 600.
          // The increment is (100 + 1000) / 1000 - 1 = 0.1, damped to 1 + 0.02 = 1.02, giving
          // height 1020.
          final ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
          float scale = (event.getY(pointIndex) - lastMotionY + headerContainer.getBottom()) / headerHeight - lastScale; // calculate increment of scale
          scale = scale * 0.2f + lastScale; // add increment of the scale to scale variable. We multiple by 0.2 for slow effect

          // if scale is get smaller than 1 and is getting smaller, just pass to default action
          if (lastScale <= 1 && scale < lastScale) {
            // Holds the base height and breaks, so the move falls through to normal list
            // scrolling.
            layoutParams.height = headerHeight;
            headerContainer.setLayoutParams(layoutParams);
            break;
          }

          // we don't want header to scale smaller than its default
          scale = Math.min(Math.max(scale, 1f), maxScale);
          lastScale = scale;

          // maxScale keeps this near the screen height; a height that reaches the screen height is
          // computed but not applied.
          layoutParams.height = (int) (headerHeight * scale);

          // refresh header height only if header height lower than screen height
          if (layoutParams.height < screenHeight) {
            headerContainer.setLayoutParams(layoutParams);
          }

          lastMotionY = event.getY(pointIndex); // update lastMotionY to last value of calculations motion detected
          return true; // end pass event to default parent listview
        } else {
          lastMotionY = event.getY(pointIndex); // continue to track
        }
      }
      break;
      case MotionEvent.ACTION_CANCEL: {
        resetParams();
        endScaling();
      }
      break;
      case MotionEvent.ACTION_POINTER_DOWN: {
        // A second finger resyncs lastMotionY to the tracked pointer's position.
        lastMotionY = event.getY(event.findPointerIndex(activePointerId));
      }
      break;
      case MotionEvent.ACTION_OUTSIDE: {
        // Treated like a down event: the drag state is taken from this event.
        setOnActionDownParams(event);
      }
    }
    // Every path that does not return true above lets the list handle the event as well.
    return super.onTouchEvent(event);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Forwards to the listener stored by setOnScrollListener, since this view is the one actually
    // registered.
    if (scrollListener != null) {
      scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(view, scrollState);
    }
  }

  @Override
  public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    // Callbacks are forwarded only once a zoom header exists.
    if (headerImageView == null) {
      return;
    }
    // Parallax: the image moves a third of the scroll distance, e.g. scrollY 90 gives 30 (integer
    // division).
    headerImageView.setTranslationY(scrollY / 3);

    if (observableScrollViewCallback != null) {
      observableScrollViewCallback.onScrollChanged(scrollY, firstScroll, dragging);
    }
  }

  @Override
  public void onDownMotionEvent() {
    if (observableScrollViewCallback != null) {
      observableScrollViewCallback.onDownMotionEvent();
    }
  }

  @Override
  public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    if (observableScrollViewCallback != null) {
      observableScrollViewCallback.onUpOrCancelMotionEvent(scrollState);
    }
  }

  // MARK: - helpers
  public void setZoomHeaderView(Context context, View header, int imageViewId) {
    // Removes the previous zoom header before adding the new one, so repeated calls don't stack
    // headers.
    if (this.getHeaderViewsCount() > 0 && headerContainer != null) {
      this.removeHeaderView(headerContainer);
    }
    headerContainer = header;

    // find headerImageView for header view
    headerImageView = (ImageView) headerContainer.findViewById(imageViewId);
    headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    this.addHeaderView(headerContainer);

    // for header view in ListView, we must set this to scale proper to screen width
    int screenWidth = WindowUtils.getWindowWidth(context);
    // Square header: width and height both equal the window width, which also becomes
    // headerHeight.
    setHeaderViewSize(screenWidth, screenWidth);
  }

  // MARK: - helper private
  private void setOnActionDownParams(MotionEvent event) {
    // Stops any running view animation and shrink, so the new drag starts from the header's
    // current height.
    if (isAnimationRunning()) {
      this.clearAnimation();
    }
    if (reverseAnimator != null) {
      reverseAnimator.cancel();
    }

    lastMotionY = event.getY();
    activePointerId = event.getPointerId(0);

    // Example: screen 2000 and header 1000 give maxScale 2; a header whose bottom is currently at
    // 1300 gives lastScale 1.3.
    maxScale = (float) screenHeight / headerHeight;
    lastScale = (float) headerContainer.getBottom() / headerHeight;
  }

  private boolean isAnimationRunning() {
    Animation animation = this.getAnimation();
    return animation != null && animation.hasStarted() && !animation.hasEnded();
  }

  @Override
  public void setOnScrollListener(OnScrollListener listener) {
    // Only stored; the view stays registered as its own listener and forwards each event.
    this.scrollListener = listener;
  }

  public void setObservableScrollViewCallback(ObservableScrollViewCallbacks obsCallback) {
    this.observableScrollViewCallback = obsCallback;
  }

  private void setHeaderViewSize(int width, int height) {
    ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
    // A header without params gets AbsListView.LayoutParams, the type used for list children.
    if (layoutParams == null) {
      layoutParams = new AbsListView.LayoutParams(width, height);
    }

    layoutParams.width = width;
    layoutParams.height = height;
    headerContainer.setLayoutParams(layoutParams);
    headerHeight = height;
  }

  private void resetParams() {
    // -1 marks each value as unset; the next down event fills them in again.
    activePointerId = INVALID_POINTER;
    lastMotionY = -1;
    maxScale = -1;
    lastScale = -1;
  }

  private void endScaling() {
    int height = headerContainer.getBottom();
    // Only height above the base is animated away; at or below the base, nothing runs.
    int extra = height - headerHeight;
    if (extra > 0) {
      startReverseScaleAnimation(extra);
    }
  }

  private void startReverseScaleAnimation(final int extra) {
    // Example: headerHeight 1000, bottom 1300 gives extra 300 and scale 1.3. At fraction 0.5 the
    // height is 1300 - 150 = 1150, ending at 1000 after 200 ms.
    float scale = (float) headerContainer.getBottom() / headerHeight;
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
    valueAnimator.setDuration(200);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
        layoutParams.height = (int) (headerHeight * scale) - (int) ((float) extra * (Float) animation.getAnimatedValue());
        headerContainer.setLayoutParams(layoutParams);
      }
    });
    // Stored so setOnActionDownParams can cancel it when a new touch starts.
    reverseAnimator = valueAnimator;
    valueAnimator.start();
  }


}
