/*
 * Stand-in for DecoView's DecoEvent (com.hookedonplay:decoviewlib, not served here): moves one
 * series of a DecoView to an end position, after a delay and over a duration (milliseconds).
 */
package com.hookedonplay.decoviewlib.events;

/**
 * Holds a fixed end position, series index, delay and duration. The Builder starts at index -1,
 * which DecoView.addEvent ignores until setIndex is called, and at a 1000 ms duration.
 */
public class DecoEvent {

    private final float endPosition;
    private final int index;
    private final long delay;
    private final long duration;

    private DecoEvent(Builder builder) {
        this.endPosition = builder.endPosition;
        this.index = builder.index;
        this.delay = builder.delay;
        this.duration = builder.duration;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private final float endPosition;
        private int index = -1;
        private long delay;
        private long duration = 1000;

        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
