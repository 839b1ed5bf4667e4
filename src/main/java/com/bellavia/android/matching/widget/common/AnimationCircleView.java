/*
 * Draws a circular progress arc with the DecoView library over an optional inner layout,
 * configured from XML attributes. The constructor reads the attributes and inflates the layout,
 * but nothing is drawn until createView is called. setValue only stores a number, which shows on
 * the next createView. Progress is reported as a percentage to onAnimationProgress, which
 * subclasses override to update the inner view.
 */
package com.bellavia.android.matching.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.omiai_jp.R;

public class AnimationCircleView extends RelativeLayout {
    private int layoutId;
    private boolean isAnimation;
    private int delay;
    private long duration;
    private int foregroundColor;
    private int backgroundColor;
    private float width;
    private int maxRange;
    private int minRange;
    private int value;
    private DecoView decoView;
    private View innerView;

    public AnimationCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index from the styleable array, and absent ones fall back to
        // defaults such as a 1500 ms duration and a 0 to 100 range.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.bellavia.android.matching.R.styleable.AnimationCircleView, defStyleAttr, 0);
        layoutId = typedArray.getResourceId(5, 0);
        isAnimation = typedArray.getBoolean(0, false);
        delay = typedArray.getInt(2, 0);
        duration = typedArray.getInt(3, 1500);
        foregroundColor = typedArray.getColor(4, ContextCompat.getColor(getContext(), R.color.AccentColor));
        backgroundColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.BorderColor));
        width = typedArray.getDimension(9, 12f);
        maxRange = typedArray.getInt(6, 100);
        minRange = typedArray.getInt(7, 0);
        value = typedArray.getInt(8, 0);
        typedArray.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.animation_circle_view, this);
        decoView = view.findViewById(R.id.deco_view);

        // With a root given, inflate attaches the layout to the placeholder and returns that root,
        // so innerView is the placeholder group. It stays null when no layout attribute is set,
        // and onAnimationProgress then receives null.
        if (layoutId != 0) {
            ViewGroup viewGroup = view.findViewById(R.id.placeholder);
            innerView = LayoutInflater.from(context).inflate(layoutId, viewGroup);
        }
    }

    /**
     * Deleting all series first lets repeated calls rebuild the arcs instead of stacking new ones
     * over old ones. The background series is set to maxRange, so it always draws a full ring.
     */
    public void createView() {
        decoView.deleteAll();

        // create background line series item
        SeriesItem seriesItemBackground = new SeriesItem.Builder(backgroundColor)
                .setRange(minRange, maxRange, maxRange)
                .setLineWidth(width)
                .build();
        decoView.addSeries(seriesItemBackground);

        // create foreground line series item
        int setValue = isAnimation ? 0 : value;
        // When animating, the foreground starts at 0 and the event added below moves it to value.
        // Otherwise it is drawn at value at once.
        final SeriesItem frontItem = new SeriesItem.Builder(foregroundColor)
                .setRange(minRange, maxRange, setValue)
                .setLineWidth(width)
                .build();
        int frontIndex = decoView.addSeries(frontItem);

        // Without animation, the percentage is computed once with the same mapping, for example a
        // range of 0 to 100 with value 40 reports 40. If maxRange equals minRange, this is a float
        // division by zero.
        if (isAnimation) {
            frontItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {

                @Override
                public void onSeriesItemDisplayProgress(float percentComplete) {
                }

                @Override
                public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                    // set percent.
                    float percent = (currentPosition - frontItem.getMinValue()) / (frontItem.getMaxValue() - frontItem.getMinValue());
                    // The position is mapped into the range as a fraction and then scaled. For
                    // example, range 20 to 70 at position 45 gives 25 / 50 = 0.5, which is
                    // reported as 50.
                    onAnimationProgress(innerView, percent * 100);
                }
            });

            // animate the foreground line up to value
            DecoEvent frontEvent = new DecoEvent.Builder(value)
                    .setIndex(frontIndex)
                    .setDelay(delay)
                    .setDuration(duration)
                    .build();
            decoView.addEvent(frontEvent);
        } else {
            // set percent.
            onAnimationProgress(innerView, (value - minRange) * 100f / (maxRange - minRange));
        }
    }

    /**
     * Only stores the value, so createView must be called again to redraw the arc.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Does nothing by default. Values run from 0 to 100 while value lies within the range.
     */
    protected void onAnimationProgress(View innerView, float percent) {
        // inner view custom method.
    }
}
