/*
 * Stand-in for DecoView (com.hookedonplay:decoviewlib, not served here): a small working ring
 * chart. Each series is an arc starting at the top and running clockwise, its length the
 * series' position within its range; series added later are drawn on top. Events move a series
 * to a new position with an animation.
 */
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final List<ValueAnimator> animators = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public DecoView(Context context) {
        super(context);
        init();
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Adds a series and returns its index, used by events.
     */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /**
     * Removes every series and stops running events.
     */
    public void deleteAll() {
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        series.clear();
        invalidate();
    }

    /**
     * Moves the event's series from its current position to the event's end position, after the
     * event's delay and over its duration.
     */
    public void addEvent(DecoEvent event) {
        if (event.getIndex() < 0 || event.getIndex() >= series.size()) return;
        final SeriesItem item = series.get(event.getIndex());
        final ValueAnimator animator = ValueAnimator.ofFloat(item.getPosition(), event.getEndPosition());
        animator.setStartDelay(event.getDelay());
        animator.setDuration(event.getDuration());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float position = (Float) animation.getAnimatedValue();
                item.setPosition(position);
                float range = item.getMaxValue() - item.getMinValue();
                float percent = range == 0 ? 0 : (position - item.getMinValue()) / range;
                for (SeriesItem.SeriesItemListener listener : item.getListeners()) {
                    listener.onSeriesItemAnimationProgress(animation.getAnimatedFraction(), position);
                    listener.onSeriesItemDisplayProgress(percent);
                }
                invalidate();
            }
        });
        animators.add(animator);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxWidth = 0;
        for (SeriesItem item : series) {
            maxWidth = Math.max(maxWidth, item.getLineWidth());
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= maxWidth) return;
        float inset = maxWidth / 2f;
        arcBounds.set(left + (width - size) / 2f + inset, top + (height - size) / 2f + inset,
                left + (width + size) / 2f - inset, top + (height + size) / 2f - inset);

        for (SeriesItem item : series) {
            float range = item.getMaxValue() - item.getMinValue();
            if (range <= 0) continue;
            float fraction = Math.max(0f, Math.min(1f, (item.getPosition() - item.getMinValue()) / range));
            if (fraction <= 0f) continue;
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            canvas.drawArc(arcBounds, -90f, 360f * fraction, false, paint);
        }
    }
}
