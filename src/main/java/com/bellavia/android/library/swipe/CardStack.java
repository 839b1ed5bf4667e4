package com.bellavia.android.library.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards, one for each adapter item from the current index on. The top card follows
 * the finger; on release the listener decides whether it is thrown out (discarded) or comes
 * back. Sections name the direction of a drag: 0 up-left, 1 up-right, 2 down-left,
 * 3 down-right.
 */
public class CardStack extends RelativeLayout {

    public interface CardEventListener {
        /**
         * The finger left the top card after a drag of the given distance. True throws the card
         * out in that section; false puts it back.
         */
        boolean swipeEnd(int section, float distance);

        /**
         * The top card is being dragged; distances are absolute, in pixels.
         */
        boolean swipeContinue(int section, float distanceX, float distanceY);

        /**
         * A card has left the stack. mIndex is the new current index (the discarded item is at
         * mIndex - 1), direction the section it was thrown to.
         */
        void discarded(int mIndex, int direction, Object data);

        /**
         * The top card was tapped without dragging.
         */
        void topCardTapped(Object data);
    }

    /** Cards built at once; the ones behind the top card show under it. */
    private static final int NUM_VISIBLE = 3;
    private static final int ANIMATION_DURATION = 250;

    private ArrayAdapter<?> adapter;
    private CardEventListener listener;
    private int contentResource;
    private int currIndex;
    /** Containers of the visible cards, the top card first. */
    private final List<RelativeLayout> cardViews = new ArrayList<>();
    private boolean animating;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loadData();
        }

        @Override
        public void onInvalidated() {
            loadData();
        }
    };

    public CardStack(Context context) {
        super(context);
    }

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout inflated for each card and handed to the adapter as its convert view.
     */
    public void setContentResource(int contentResource) {
        this.contentResource = contentResource;
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        currIndex = 0;
        loadData();
    }

    public void setListener(CardEventListener listener) {
        this.listener = listener;
    }

    /**
     * Adapter index of the top card; equals the count when every card is gone.
     */
    public int getCurrIndex() {
        return currIndex;
    }

    /**
     * Container of the top card (its child 0 is the adapter's view), or null without cards.
     */
    public View getCurrentView() {
        return cardViews.isEmpty() ? null : cardViews.get(0);
    }

    /**
     * Throws the top card out in the given section, as if swiped there.
     */
    public void discardTop(final int direction) {
        final View top = getCurrentView();
        if (top == null || animating) return;
        animating = true;
        float targetX = (direction == 1 || direction == 3) ? getWidth() * 1.5f : -getWidth() * 1.5f;
        float targetY = (direction == 2 || direction == 3) ? getHeight() * 0.3f : -getHeight() * 0.3f;
        float rotation = (direction == 1 || direction == 3) ? 20f : -20f;
        top.animate()
                .translationX(targetX)
                .translationY(targetY)
                .rotation(rotation)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        Object data = adapter.getItem(currIndex);
                        currIndex++;
                        loadData();
                        if (listener != null) {
                            listener.discarded(currIndex, direction, data);
                        }
                    }
                })
                .start();
    }

    /**
     * Puts the last discarded card back on top.
     */
    public void reverse() {
        if (currIndex <= 0) return;
        currIndex--;
        loadData();
    }

    /**
     * Rebuilds the cards from the adapter; with resetIndex the stack starts again from item 0.
     */
    public void reset(boolean resetIndex) {
        if (resetIndex) {
            currIndex = 0;
        }
        loadData();
    }

    private void loadData() {
        removeAllViews();
        cardViews.clear();
        if (adapter == null) return;
        // Items removed from the adapter may leave the index past the end.
        if (currIndex > adapter.getCount()) {
            currIndex = adapter.getCount();
        }

        int last = Math.min(adapter.getCount(), currIndex + NUM_VISIBLE) - 1;
        for (int index = currIndex; index <= last; index++) {
            RelativeLayout container = new RelativeLayout(getContext());
            // Inflated without a parent: each adapter gives the card the layout params it needs.
            View convertView = contentResource != 0
                    ? LayoutInflater.from(getContext()).inflate(contentResource, null) : null;
            View content = adapter.getView(index, convertView, container);
            container.addView(content);
            cardViews.add(container);
        }
        // Later children draw on top, so the back card is added first.
        float step = getResources().getDisplayMetrics().density * 8;
        for (int i = cardViews.size() - 1; i >= 0; i--) {
            RelativeLayout container = cardViews.get(i);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(container, params);
            container.setScaleX(1f - 0.04f * i);
            container.setScaleY(1f - 0.04f * i);
            container.setTranslationY(step * i);
        }
        if (!cardViews.isEmpty()) {
            cardViews.get(0).setOnTouchListener(new DragListener());
        }
    }

    private static int section(float x1, float y1, float x2, float y2) {
        if (x2 > x1) {
            return (y2 > y1) ? 3 : 1;
        }
        return (y2 > y1) ? 2 : 0;
    }

    /**
     * Moves the top card with the finger and tells the listener.
     */
    private class DragListener implements OnTouchListener {
        private float downX;
        private float downY;
        private boolean dragging;
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (animating) return true;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        v.setTranslationX(dx);
                        v.setTranslationY(dy);
                        v.setRotation(getWidth() == 0 ? 0 : 15f * dx / getWidth());
                        if (listener != null) {
                            listener.swipeContinue(section(downX, downY, event.getRawX(), event.getRawY()), Math.abs(dx), Math.abs(dy));
                        }
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (!dragging) {
                        v.performClick();
                        if (listener != null && adapter != null && currIndex < adapter.getCount()) {
                            listener.topCardTapped(adapter.getItem(currIndex));
                        }
                        return true;
                    }
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int section = section(downX, downY, event.getRawX(), event.getRawY());
                    float distance = (float) Math.hypot(dx, dy);
                    if (listener == null || listener.swipeEnd(section, distance)) {
                        discardTop(section);
                    } else {
                        putBack(v);
                    }
                    return true;
                }
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    putBack(v);
                    return true;
                default:
                    return true;
            }
        }

        private void putBack(View v) {
            v.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_DURATION).start();
        }
    }
}
