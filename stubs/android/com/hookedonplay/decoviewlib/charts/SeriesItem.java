/*
 * Stand-in for DecoView's SeriesItem (com.hookedonplay:decoviewlib, not served here): one arc of
 * a DecoView, with its color, line width, range and current position.
 */
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one arc's fixed color, line width and range, plus a position that DecoView's events move
 * without clamping. Its Builder starts at line width 30, range 0 to 100 and position 0, and
 * rejects a minimum that is not below the maximum.
 */
public class SeriesItem {

    public interface SeriesItemListener {
        /** Fraction of the running event done, and the position reached. */
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        /** Position as a fraction of the range. */
        void onSeriesItemDisplayProgress(float percentComplete);
    }

    private final int color;
    private final float lineWidth;
    private final float minValue;
    private final float maxValue;
    private float position;
    private final List<SeriesItemListener> listeners = new ArrayList<>();

    private SeriesItem(Builder builder) {
        this.color = builder.color;
        this.lineWidth = builder.lineWidth;
        this.minValue = builder.minValue;
        this.maxValue = builder.maxValue;
        this.position = builder.initialValue;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    public List<SeriesItemListener> getListeners() {
        return listeners;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public static class Builder {
        private final int color;
        private float lineWidth = 30f;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) {
                throw new IllegalArgumentException("minValue must be less than maxValue");
            }
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
