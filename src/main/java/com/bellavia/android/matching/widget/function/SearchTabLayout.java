/*
 * Shows a horizontally scrolling row of search tabs that wraps around endlessly. It does this by
 * laying out three identical strips side by side and jumping the scroll offset by one strip width
 * whenever it drifts toward either end. Each added Tab gets one TabView in every strip, all
 * sharing the tab's id, so selection, bold styling and accent updates are applied to each copy in
 * turn. Touches go through a GestureDetector into AnimationManager, which scrolls directly and
 * runs a decaying fling, while selectTab and setScrollPosition move the scroll offset and the
 * underline indicator of each strip. A ViewPager listener feeds page scrolls and selections back
 * in, and an OnTabSelectedListener hears selection changes.
 */
package com.bellavia.android.matching.widget.function;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.bellavia.android.library.loop_view_pager.LoopViewPager;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.WindowUtils;
import com.omiai_jp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Most positioning maths here is in this view's scroll coordinates, where each strip's getLeft()
 * is its offset inside the container, so a tab's scroll position is its strip's left plus its own
 * left.
 */
public class SearchTabLayout extends HorizontalScrollView {

    private static final String TAG = "SearchTabLayout";

    /**
     * Tabs must be created here so that addTab's parent check passes; a Tab built for another
     * layout is rejected with an IllegalArgumentException.
     */
    public Tab newChildTab() {
        return new Tab(this);
    }

    /**
     * Holds one tab's display data and its place in the tabs list; position stays -1 until addTab
     * appends it, and selectTab reads that position, so select() only makes sense after the tab
     * has been added.
     */
    public static final class Tab {
        private String title;
        private boolean hasNewBadge;
        private boolean hasPremiumBadge;
        private boolean shouldAccent;
        /**
         * Set by addTab to the list size plus 1000 at the time of adding, e.g. 1000 for the first
         * tab and 1002 for the third, and used as the view id of every TabView copy so each strip
         * can find its own copy with findViewById.
         */
        private int tabId;
        private int position = -1;
        private final SearchTabLayout parent;

        public Tab(SearchTabLayout parent) {
            this.parent = parent;
        }

        private void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public int getTabId() {
            return tabId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Only stores the values; views created earlier pick them up only when TabView.update runs
         * again, as it does in updateAccentStyle.
         */
        public void setTabInfo(String title, boolean hasNewBadge, boolean hasPremiumBadge, boolean shouldAccent) {
            this.title = title;
            this.hasNewBadge = hasNewBadge;
            this.hasPremiumBadge = hasPremiumBadge;
            this.shouldAccent = shouldAccent;
        }

        public int getPosition() {
            return position;
        }

        private void setPosition(int position) {
            this.position = position;
        }

        /**
         * Goes through the owning layout, which handles both a new selection and a reselect of the
         * current tab.
         */
        public void select() {
            parent.selectTab(this);
        }
    }

    /**
     * The tab whose views are bold and selected; null until the first selection, which selectTab
     * uses to skip the scroll animation that time.
     */
    private Tab selectedTabInfo;
    private final ArrayList<Tab> tabs;
    private LinearLayout tabStripContainer;
    /**
     * The strip copy currently treated as holding the selection; starts as the middle copy and is
     * reassigned by setScrollPosition, animateToSelectTab and the loop jump after a scroll
     * animation.
     */
    private SlidingTabStrip selectedTabStrip;
    private SlidingTabStrip[] tabStrips;

    private OnTabSelectedListener tabSelectedListener;
    private AnimationManager animationManager;
    private GestureDetector gestureDetector;
    private View.OnClickListener tabClickListener;
    private CustomOnGestureListener gestureListener = new CustomOnGestureListener();

    /**
     * Captured once from WindowUtils at construction and used as the viewport width when centring
     * a selected tab and choosing the nearest strip; setScrollPosition uses getWidth() instead.
     */
    private int windowWidth;

    public SearchTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        windowWidth = WindowUtils.getWindowWidth(context);
        tabs = new ArrayList<>();

        setHorizontalScrollBarEnabled(false);
        // Filling the viewport keeps the container at least as wide as this view even when the
        // tabs are few.
        setFillViewport(true);

        tabStripContainer = new LinearLayout(context);
        tabStripContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStripContainer, new HorizontalScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOverScrollMode(OVER_SCROLL_NEVER);

        // Three identical strips give a copy on each side of the middle one, which is what lets
        // loopScrollPosition jump by one strip width without a visible change.
        tabStrips = new SlidingTabStrip[3];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < tabStrips.length; i++) {
            tabStrips[i] = new SlidingTabStrip(context, i);
            tabStripContainer.addView(tabStrips[i], layoutParams);
        }

        // Starting on the middle copy leaves a neighbouring copy in both scroll directions.
        selectedTabStrip = tabStrips[1];

        animationManager = new AnimationManager();
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches on this view go to the gesture detector, so scrolling is driven by
        // AnimationManager rather than by HorizontalScrollView's own drag handling.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down aimed at a tab child still reaches the gesture listener here, stopping any fling
        // and resetting the first-scroll flag before the child takes the touch; whether to
        // intercept is left to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            gestureListener.onDown(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    // Jumps by one strip width near either end so the three strips scroll endlessly.
    private boolean loopScrollPosition() {
        // The scroll range is the container width, so a third of it is one strip's width. With a
        // strip width of 1000, an offset of 1800 is past 1700 and becomes 800, and an offset of
        // 500 is under 600 and becomes 1500; the return value tells callers a jump happened.
        int offset = computeHorizontalScrollOffset();
        int range = computeHorizontalScrollRange() / 3;

        if (offset > 1.7f * range) {
            scrollTo(offset - range, 0);
            return true;
        } else if (offset < 0.6f * range) {
            scrollTo(offset + range, 0);
            return true;
        }

        return false;
    }

    /**
     * Moves the scroll offset by hand: drags apply their distance at once, and flings post a
     * callback every 8 ms on the view's Handler that scrolls by delta and shrinks it by a tenth
     * each time.
     */
    private class AnimationManager {
        private float delta = 0f;

        /**
         * One Runnable instance is reused, so every tick posts the same object.
         */
        private final Runnable updateRunner = new Runnable() {
            @Override
            public void run() {
                onUpdate();
            }
        };

        public AnimationManager() {

        }

        /**
         * When the view has no Handler, as when detached, nothing is posted and the fling does not
         * advance.
         */
        public void update() {
            final Handler handler = getHandler();
            if (handler == null) {
                return;
            }
            handler.postDelayed(updateRunner, 8);
        }

        /**
         * Any fling is cancelled first by zeroing delta, which makes the next pending tick stop.
         * If the offset had to wrap, this drag step is dropped rather than added on top of the
         * one-strip jump.
         */
        public void startScroll(float delta) {
            stopFling();
            if (SearchTabLayout.this.loopScrollPosition()) {
                return;
            }

            SearchTabLayout.this.scrollBy((int) delta, 0);
        }

        /**
         * delta is the number of pixels scrolled on the first tick.
         */
        public void startFling(float delta) {
            this.delta = delta;
            update();
        }

        public void stopFling() {
            this.delta = 0;
        }

        /**
         * With -velocityX / 50 at a velocity of -2000 px/s, delta starts at 40 and falls 40, 36,
         * 32.4 and so on, reaching 1 or less after about 35 ticks; the offset is re-wrapped after
         * each step so a long fling keeps looping.
         */
        private void onUpdate() {
            if (Math.abs(delta) > 1) {
                SearchTabLayout.this.scrollBy((int) delta, 0);
                delta *= 0.9f;
                SearchTabLayout.this.loopScrollPosition();
                update();
            } else {
                stopFling();
            }
        }
    }

    /**
     * Translates gestures into AnimationManager calls; isFirstScroll makes the first onScroll
     * after every down move nothing, so only later scroll distances move the view.
     */
    private class CustomOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        boolean isFirstScroll = true;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isFirstScroll) {
                animationManager.startScroll(distanceX);
            }
            isFirstScroll = false;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated so the fling has the same sign as onScroll distances, which
            // scrollBy applies directly, and divided by 50 to give pixels per 8 ms tick.
            animationManager.startFling(-velocityX / 50f);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Also called from onInterceptTouchEvent, so one touch can reach it twice; each call
            // only stops the fling and resets the flag.
            animationManager.stopFling();
            isFirstScroll = true;
            return true;
        }
    }

    /**
     * One copy of the tab row; besides holding a TabView per tab, it draws a thin underline across
     * its full width with the span from indicatorLeft to indicatorRight in black and the rest in
     * the background colour.
     */
    private class SlidingTabStrip extends LinearLayout {

        /**
         * 0.9 dp rounded to pixels; also applied as bottom padding so the tab views leave room for
         * the line.
         */
        private int INDICATOR_HEIGHT;

        /**
         * selectedPosition and selectionOffset describe where the indicator rests: a tab index
         * plus a 0 to 1 fraction of the way toward the following tab.
         */
        private int selectedPosition = -1;
        private float selectionOffset;

        /**
         * -1, or any span that is not positive, hides the whole underline, not only the selected
         * segment.
         */
        private int indicatorLeft = -1;
        private int indicatorRight = -1;

        public int position;

        private final Paint selectedIndicatorPaint = new Paint();
        private final Paint indicatorBackgroundPaint = new Paint();

        private SlidingTabStrip(Context context, int position) {
            super(context);

            this.INDICATOR_HEIGHT = dpToPx(0.9f);

            this.position = position;
            selectedIndicatorPaint.setColor(ContextCompat.getColor(getContext(), R.color.Black));
            indicatorBackgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.IndicatorBackground));

            setPadding(0, 0, 0, INDICATOR_HEIGHT);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The 0,0 or width,width spans used while the indicator leaves this copy fail this
            // test, so the line disappears entirely.
            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
                canvas.drawRect(indicatorLeft, getHeight() - INDICATOR_HEIGHT,
                        indicatorRight, getHeight(), selectedIndicatorPaint);

                canvas.drawRect(0, getHeight() - INDICATOR_HEIGHT,
                        indicatorLeft, getHeight(), indicatorBackgroundPaint);

                // right
                canvas.drawRect(indicatorRight, getHeight() - INDICATOR_HEIGHT,
                        getWidth(), getHeight(), indicatorBackgroundPaint);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);

            // While a view Animation runs on this strip the indicator keeps its span instead of
            // snapping back to the selected tab's bounds.
            if (!isAnimationRunning(getAnimation())) {
                updateIndicatorPosition();
            }
        }

        /**
         * Derives the span from the selected child's bounds, blending toward the next tab by
         * selectionOffset: with offset 0.5, a selected left of 100 and a next left of 300 give
         * 200. A missing or unmeasured child leaves -1, which hides the line.
         */
        private void updateIndicatorPosition() {
            int left, right;

            left = (right = -1);

            View selectedTitle = getChildAt(selectedPosition);
            if (selectedTitle != null && selectedTitle.getWidth() > 0) {
                left = selectedTitle.getLeft();
                right = selectedTitle.getRight();

                if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(selectedPosition + 1);
                    left = (int) (selectionOffset * nextTitle.getLeft() +
                            (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() +
                            (1.0f - selectionOffset) * right);

                } else if (selectionOffset > 0f && selectedPosition == getChildCount() - 1) {
                    // For the last tab the span slides toward the point at half of this strip's
                    // getRight() instead of toward a following tab.
                    left = (int) (selectionOffset * (getRight() * 0.5f) +
                            (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * (getRight() * 0.5f) +
                            (1.0f - selectionOffset) * right);

                }
            }
            setIndicatorPosition(left, right);
        }

        /**
         * Used for the copy the indicator is leaving when a swipe runs past the last tab; the span
         * only moves when targetPosition is the last child and the offset is positive, otherwise
         * it rests on the target tab's bounds.
         */
        private void updateIndicatorPositionToOutsideTabStrip(boolean isNext, int targetPosition) {
            int left, right;
            left = (right = -1);

            View tabView = getChildAt(targetPosition);
            if (tabView != null && tabView.getWidth() > 0) {
                left = tabView.getLeft();
                right = tabView.getRight();
                if (selectionOffset > 0f && targetPosition == getChildCount() - 1) {
                    if (isNext) {
                        // right
                        left = (int) (selectionOffset * (getRight() * 0.5f) +
                                (1.0f - selectionOffset) * left);
                        right = (int) (selectionOffset * (getRight() * 0.5f) +
                                (1.0f - selectionOffset) * right);
                    } else {
                        // left
                        left = 0;
                        // Going backward, the span is pinned at this copy's left edge and grows
                        // with the offset up to the first tab's right edge: a right edge of 200 at
                        // offset 0.25 gives 200 - 0.75 × 200 = 50.
                        View nextTitle = getChildAt(0);
                        right = (int) (nextTitle.getRight() - (1.0f - selectionOffset) * nextTitle.getRight());
                    }
                }
            }
            setIndicatorPosition(left, right);
        }

        /**
         * For the copy the indicator is entering; any case other than the last tab with a positive
         * offset yields 0,0 and so hides its line.
         */
        private void updateIndicatorPositionFromOutsideTabStrip(boolean isNext, int targetPosition) {
            int left = 0, right = 0;

            View firstTab = getChildAt(0);
            if (selectionOffset > 0f && targetPosition == getChildCount() - 1) {
                if (isNext) {
                    // Going forward, both edges scale from 0 up to the first tab's bounds as the
                    // offset goes from 0 to 1.
                    left = (int) (selectionOffset * firstTab.getLeft());
                    right = (int) (selectionOffset * firstTab.getRight());
                } else {
                    View lastTab = getChildAt(getChildCount() - 1);
                    // Going backward, a segment (1 - offset) of the last tab's width wide stays
                    // flush with getRight().
                    left = (int) (getRight() - (1.0f - selectionOffset) * lastTab.getWidth());
                    right = getRight();
                }
            }
            setIndicatorPosition(left, right);
        }

        /**
         * Redraws only when the span changed, so repeated page-scroll callbacks with the same
         * values cost nothing.
         */
        private void setIndicatorPosition(int left, int right) {
            if (left != indicatorLeft || right != indicatorRight) {
                indicatorLeft = left;
                indicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /**
         * This and the two setters below do nothing while a view Animation runs on the strip; only
         * this one also updates selectedPosition, while the outside variants change just the
         * offset.
         */
        private void setIndicatorPositionFromTabPosition(int position, float positionOffset) {
            if (isAnimationRunning(getAnimation())) {
                return;
            }
            selectedPosition = position;
            selectionOffset = positionOffset;
            updateIndicatorPosition();
        }

        private void setIndicatorPositionToOutsideTabStrip(int position, float positionOffset, boolean isNext) {
            if (isAnimationRunning(getAnimation())) {
                return;
            }
            selectionOffset = positionOffset;
            updateIndicatorPositionToOutsideTabStrip(isNext, position);
        }

        private void setIndicatorPositionFromOutsideTabStrip(int position, float positionOffset, boolean isNext) {
            if (isAnimationRunning(getAnimation())) {
                return;
            }
            selectionOffset = positionOffset;
            updateIndicatorPositionFromOutsideTabStrip(isNext, position);
        }

        /**
         * newPosition must be a valid child index; the span animates from its current value to
         * that tab's layout bounds.
         */
        private void animateIndicatorToPosition(final int newPosition) {
            final View targetView = getChildAt(newPosition);
            final int targetLeft = targetView.getLeft();
            final int targetRight = targetView.getRight();

            animateIndicator(newPosition, indicatorLeft, indicatorRight, targetLeft, targetRight);
        }

        /**
         * For the copy being left: the span collapses to the right edge when the new position is
         * before the resting one, or to the left edge otherwise, which hides the line once it gets
         * there.
         */
        private void animateIndicatorToOverTabStripPosition(final int leftPosition) {
            final int startLeft = indicatorLeft;
            final int startRight = indicatorRight;

            final int targetLeft;
            final int targetRight;
            if (leftPosition < selectedPosition) {
                targetLeft = getWidth();
                targetRight = getWidth();
            } else {
                targetLeft = 0;
                targetRight = 0;
            }
            animateIndicator(leftPosition, startLeft, startRight, targetLeft, targetRight);
        }

        /**
         * For the copy being entered: the span grows out of the left edge when the new position is
         * before the resting one and out of the right edge otherwise, ending on the tab's bounds.
         */
        private void animateIndicatorFromOverTabStripPosition(final int rightPosition) {
            final View targetView = getChildAt(rightPosition);
            final int targetLeft = targetView.getLeft();
            final int targetRight = targetView.getRight();

            final int startLeft;
            final int startRight;
            if (rightPosition < selectedPosition) {
                startLeft = 0;
                startRight = 0;
            } else {
                startLeft = getWidth();
                startRight = getWidth();
            }
            animateIndicator(rightPosition, startLeft, startRight, targetLeft, targetRight);
        }

        /**
         * When start and target spans already match, no animator runs and selectedPosition keeps
         * its old value.
         */
        private void animateIndicator(final int newPosition, final int startLeft, final int startRight, final int targetLeft, final int targetRight) {
            // Animate to the new indicator position
            if (!(startLeft == targetLeft && startRight == targetRight)) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setInterpolator(new FastOutSlowInInterpolator());
                animator.setDuration(150);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float fraction = valueAnimator.getAnimatedFraction();
                        // Each frame blends start and target by the interpolated fraction, rounded
                        // to whole pixels; from 0 to 240 at fraction 0.5 gives 120.
                        int left = startLeft + Math.round(fraction * (targetLeft - startLeft));
                        int right = startRight + Math.round(fraction * (targetRight - startRight));
                        setIndicatorPosition(left, right);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // On end, and likewise on cancel, the offset is cleared and the span
                        // recomputed from layout, so a copy whose span ran off an edge ends up
                        // showing the line under newPosition.
                        selectionOffset = 0f;
                        selectedPosition = newPosition;
                        updateIndicatorPosition();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        selectionOffset = 0f;
                        selectedPosition = newPosition;
                        updateIndicatorPosition();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * With a density of 3, 0.9 dp becomes round(2.7) = 3 pixels.
     */
    private int dpToPx(float dp) {
        final float densityMultiplier = getResources().getDisplayMetrics().density;
        return Math.round(dp * densityMultiplier);
    }

    /**
     * One tab as shown in one strip copy; it inflates its layout into itself once and rebinds
     * title, accent and badges from tabInfo on every update().
     */
    class TabView extends LinearLayout {

        private View premiumBadge;
        private View badge;
        @NonNull
        private Tab tabInfo;
        private TextView title;

        public TabView(Context context, Tab tabInfo) {
            super(context);
            this.tabInfo = tabInfo;
            update();
        }

        @Override
        public void setSelected(final boolean selected) {
            // An accessibility selection event is sent only when the state changes to selected,
            // not on repeated calls or on deselection.
            final boolean changed = isSelected() != selected;
            super.setSelected(selected);
            if (changed) {
                if (selected) {
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);

                    if (this.title != null) {
                        this.title.setSelected(true);
                    }
                }
            }
        }

        /**
         * The title null check limits inflation to the first call; later calls reuse the views
         * found then.
         */
        final void update() {
            if (title == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_search, this);
                title = view.findViewById(R.id.title);
                badge = view.findViewById(R.id.newBadge);
                premiumBadge = view.findViewById(R.id.premium);
            }

            Context context = getContext();

            title.setText(tabInfo.getTitle());
            // Accent tabs get their own background and text colour selector; otherwise the
            // background is cleared so a tab that loses the accent keeps no leftover drawable.
            if (tabInfo.shouldAccent) {
                title.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_search_tab_accent));
                title.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_search_tab_text_accent));
            } else {
                title.setBackground(null);
                title.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_search_tab_text));
            }

            // INVISIBLE rather than GONE keeps each badge's space, so toggling a badge does not
            // shift the title.
            badge.setVisibility(tabInfo.hasNewBadge ? VISIBLE : INVISIBLE);
            premiumBadge.setVisibility(tabInfo.hasPremiumBadge ? VISIBLE : INVISIBLE);
        }

        public Tab getTabInfo() {
            return tabInfo;
        }
    }

    /**
     * Each strip gets its own TabView for the tab, all with the same id, so every copy looks alike
     * and must be updated together.
     */
    private void addTabView(Tab tab, boolean setSelected) {
        for (ViewGroup slidingTabStrip : tabStrips) {
            final TabView tabView = createTabView(tab);
            slidingTabStrip.addView(tabView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (setSelected) {
                tabView.setSelected(true);
            }
        }
    }

    public void addTab(Tab tab, boolean setSelected) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        // The id must be set before the views are created because createTabView copies it into
        // each view's id, and the position must be set before select() because selectTab reads it.
        tab.setTabId(tabs.size() + 1000);
        addTabView(tab, setSelected);
        // Passing the current size appends the tab, so the renumbering loop in configureTab has
        // nothing to do here.
        configureTab(tab, tabs.size());
        if (setSelected) {
            tab.select();
        }
    }

    /**
     * Inserts at position and renumbers every later tab so each Tab's position matches its index
     * in tabs.
     */
    private void configureTab(Tab tab, int position) {
        tab.setPosition(position);
        tabs.add(position, tab);

        final int count = tabs.size();
        for (int i = position + 1; i < count; i++) {
            tabs.get(i).setPosition(i);
        }
    }

    private TabView createTabView(Tab tab) {
        TabView tabView = new TabView(getContext(), tab);
        tabView.setFocusable(true);
        tabView.setId(tab.tabId);

        // One listener is created on first use and shared by every TabView; a click selects the
        // clicked view's Tab.
        if (tabClickListener == null) {
            tabClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TabView) v).getTabInfo().select();
                }
            };
        }
        tabView.setOnClickListener(tabClickListener);

        return tabView;
    }

    /**
     * Selecting the current tab only reports a reselect and re-centres it. Otherwise the order is:
     * mark views, move scroll and indicator, unbold and report the old tab, bold and report the
     * new one, then rest the indicator of every copy other than selectedTabStrip on the new
     * position.
     */
    private void selectTab(Tab tab) {
        final int newPosition = tab.getPosition();
        LogUtils.d(TAG, "selectTab  position:" + newPosition);
        if (selectedTabInfo == tab) {
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabReselected(tab);
            }
            animateToSelectTab(newPosition);
        } else {
            setSelectedTabView(newPosition);

            // The scroll animates only when an earlier selection with a real position exists; the
            // first selection jumps straight there through setScrollPosition.
            final boolean scrollAnimationEnable = selectedTabInfo != null && selectedTabInfo.getPosition() != -1 || newPosition == -1;

            if (scrollAnimationEnable) {
                animateToSelectTab(newPosition);
            } else {
                setScrollPosition(newPosition, 0f);
            }
            if (selectedTabInfo != null) {
                setSelectStyle(selectedTabInfo, false);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabUnselected(selectedTabInfo);
                }
            }

            selectedTabInfo = tab;
            setSelectStyle(selectedTabInfo, true);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(tab, newPosition);
            }

            // selectedTabStrip may have been changed by animateToSelectTab above, so the copies
            // handled here are the ones other than the new selection's copy.
            for (SlidingTabStrip ts : tabStrips) {
                if (!selectedTabStrip.equals(ts)) {
                    ts.setIndicatorPositionFromTabPosition(selectedTabInfo.getPosition(), 0f);
                }
            }
        }
    }

    /**
     * Bold marks the selected tab in each copy; every copy is found by the tab's shared id.
     */
    private void setSelectStyle(Tab tab, boolean isSelected) {
        for (ViewGroup slidingTabStrip : tabStrips) {
            final View tabView = slidingTabStrip.findViewById(tab.getTabId());
            final TextView title = tabView.findViewById(R.id.title);
            title.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Indexes past the end are ignored. Each copy is rebound and its selected state reapplied,
     * since update() replaces the title's background and colours.
     */
    public void updateAccentStyle(int index, boolean accent) {
        if (index > tabs.size() - 1) return;

        Tab tab = tabs.get(index);
        tab.shouldAccent = accent;

        for (ViewGroup slidingTabStrip : tabStrips) {
            final View view = slidingTabStrip.findViewById(tab.getTabId());
            if (view instanceof TabView) {
                TabView tabView = (TabView) view;
                tabView.tabInfo = tab;
                tabView.update();
                tabView.setSelected(tab == selectedTabInfo);
            }
        }
    }

    /**
     * Re-centres the new tab inside whichever copy of it is closest to the viewport centre.
     * targetScrollX puts the tab's centre mid-window: a strip left of 1000, tab bounds 200 to 400
     * and a window width of 720 give 1000 + 200 + 100 - 360 = 940.
     */
    private void animateToSelectTab(int newPosition) {
        final SlidingTabStrip beforeTab = selectedTabStrip;
        final int nearTabIndex = getNearTabStripIndex(newPosition);
        SlidingTabStrip selectTab = tabStrips[nearTabIndex];

        final boolean isMoveOtherTab = !selectTab.equals(beforeTab);
        selectedTabStrip = selectTab;

        View selectedTitle = selectedTabStrip.getChildAt(newPosition);
        int targetScrollX = (selectedTabStrip.getLeft() + selectedTitle.getLeft()) + ((selectedTabStrip.getLeft() + selectedTitle.getRight()) - (selectedTabStrip.getLeft() + selectedTitle.getLeft())) / 2 - windowWidth / 2;

        final int startScrollX = computeHorizontalScrollOffset();
        final int diff = targetScrollX - startScrollX;

        // Clearing any view Animation keeps the isAnimationRunning checks from blocking the
        // indicator updates that follow.
        clearAnimation();

        if (newPosition != -1) {
            // Before attach or layout there are no sizes to animate between, so the position is
            // set directly.
            if (getWindowToken() == null || !ViewCompat.isLaidOut(this)) {
                setScrollPosition(newPosition, 0.0f);
                return;
            }

            if (startScrollX != targetScrollX) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setInterpolator(new FastOutSlowInInterpolator());
                animator.setDuration(150);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float scale = (Float) valueAnimator.getAnimatedValue();
                        // The scroll follows the interpolated value linearly from start to target;
                        // from 800 to 940, halfway gives 870.
                        int left = startScrollX + (int) (scale * diff);
                        SearchTabLayout.this.scrollTo(left, 0);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // If the scroll ended near an edge, the offset jumps by a strip and the
                        // middle copy becomes the selected one, matching where the tab now shows.
                        if (loopScrollPosition()) {
                            selectedTabStrip = tabStrips[1];
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.start();
            }

            // When the selection moves into another copy, the line leaves the old copy, enters the
            // new one and simply moves in the third; otherwise every copy animates to the same
            // tab.
            if (isMoveOtherTab) {
                animateIndicatorToOverTabStripPosition(beforeTab, newPosition);
            } else {
                animateIndicatorToPosition(newPosition);
            }
        }
    }

    private void animateIndicatorToPosition(int position) {
        for (SlidingTabStrip ts : tabStrips) {
            ts.animateIndicatorToPosition(position);
        }
    }

    private void animateIndicatorToOverTabStripPosition(SlidingTabStrip beforeTab, int position) {
        for (SlidingTabStrip ts : tabStrips) {
            if (beforeTab.equals(ts)) {
                ts.animateIndicatorToOverTabStripPosition(position);
            } else if (selectedTabStrip.equals(ts)) {
                ts.animateIndicatorFromOverTabStripPosition(position);
            } else {
                ts.animateIndicatorToPosition(position);
            }
        }
    }

    /**
     * Picks the copy whose instance of the tab is closest to the viewport centre; at a scroll
     * offset of 0 or less it returns the middle copy without measuring. Ties favour a later copy:
     * equal first and middle distances pick the middle or last, equal middle and last pick the
     * last.
     */
    private int getNearTabStripIndex(int newPosition) {
        int startScrollX = computeHorizontalScrollOffset();
        int centerX = startScrollX + windowWidth / 2;
        if (centerX <= windowWidth / 2) return 1;

        final View before = tabStrips[0].getChildAt(newPosition);
        final View center = tabStrips[1].getChildAt(newPosition); // center
        final View after = tabStrips[2].getChildAt(newPosition);

        int beforeCenter = tabStrips[0].getLeft() + before.getLeft() + (before.getRight() - before.getLeft()) / 2;
        int centerCenter = tabStrips[1].getLeft() + center.getLeft() + (center.getRight() - center.getLeft()) / 2;
        int afterCenter = tabStrips[2].getLeft() + after.getLeft() + (after.getRight() - after.getLeft()) / 2;

        int diffBefore = Math.abs(centerX - beforeCenter);
        int diffCenter = Math.abs(centerX - centerCenter);
        int diffAfter = Math.abs(centerX - afterCenter);

        if (diffBefore < diffCenter) {
            return diffBefore < diffAfter ? 0 : 2;
        } else {
            return diffCenter < diffAfter ? 1 : 2;
        }
    }

    private void setSelectedTabView(int position) {
        // All copies hold the same number of tabs, so the selected copy's count serves for each;
        // exactly the tab at position is marked selected in every copy.
        final int tabCount = selectedTabStrip.getChildCount();

        for (ViewGroup slidingTabStrip : tabStrips) {
            for (int i = 0; i < tabCount; i++) {
                View child = slidingTabStrip.getChildAt(i);
                child.setSelected(i == position);
            }
        }
    }

    /**
     * Checks only the view's Animation, not the ValueAnimators started in this class.
     */
    private static boolean isAnimationRunning(Animation animation) {
        return animation != null
                && animation.hasStarted()
                && !animation.hasEnded();
    }

    public Tab getSelectedTabInfo() {
        return selectedTabInfo;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // An index past the end wraps by one list length, e.g. index 6 with 5 tabs returns the tab
        // at 1; larger overshoots are not reduced further.
        int position = index > tabs.size() - 1 ? index - tabs.size() : index;
        return tabs.get(position);
    }

    /**
     * Called for each page-scroll step with a tab position and a 0 to 1 offset toward the next
     * page. It re-picks the nearest copy, moves the indicators, then scrolls so a point sliding
     * from the selected tab's centre to the next tab's centre sits mid-view.
     */
    public void setScrollPosition(int position, float positionOffset) {
        if (isAnimationRunning(getAnimation())) {
            return;
        }

        final int nearTabIndex = getNearTabStripIndex(position);
        selectedTabStrip = tabStrips[nearTabIndex];

        // Swiping past the last tab continues into the first tab of a neighbouring copy, so the
        // indicator is handed between copies: with the first copy nearest, copies 0 and 1 are used
        // with isNext false; with the middle, the middle and last with isNext true; with the last
        // copy, no indicator moves.
        if (position == tabs.size() - 1 && positionOffset > 0) {
            final int targetPosition = selectedTabStrip.position;
            if (targetPosition == 0) {
                // from previous
                tabStrips[1].setIndicatorPositionToOutsideTabStrip(position, positionOffset, false);
                tabStrips[0].setIndicatorPositionFromOutsideTabStrip(position, positionOffset, false);
            } else if (targetPosition < tabStrips.length - 1) { // from next
                selectedTabStrip.setIndicatorPositionToOutsideTabStrip(position, positionOffset, true);
                tabStrips[selectedTabStrip.position + 1].setIndicatorPositionFromOutsideTabStrip(position, positionOffset, true);
            }
        } else {
            for (int i = 0; i < tabStrips.length; i++) {
                tabStrips[i].setIndicatorPositionFromTabPosition(position, positionOffset);
            }
        }

        final View selectedChild = selectedTabStrip.getChildAt(position);
        final View nextChild;
        // For the last tab, the next tab is the first one in the following copy; in the last copy
        // there is none and its width counts as 0.
        if (position + 1 < selectedTabStrip.getChildCount()) {
            nextChild = selectedTabStrip.getChildAt(position + 1);
        } else {
            int nextTabStripIndex = nearTabIndex + 1;
            if (nextTabStripIndex <= tabStrips.length - 1) {
                nextChild = tabStrips[nextTabStripIndex].getChildAt(0);
            } else {
                nextChild = null;
            }
        }

        int selectedWidth = 0;
        if (selectedChild != null) {
            selectedWidth = selectedChild.getWidth();
        }
        int selectedLeft = 0;
        if (selectedChild != null) {
            selectedLeft = selectedChild.getLeft();
        }
        int nextWidth = 0;
        if (nextChild != null) {
            nextWidth = nextChild.getWidth();
        }

        // With a strip left of 1000, selected left 200 and width 100, next width 140, offset 0.5
        // and a view width of 720: 1000 + 200 + 240 × 0.5 × 0.5 + 50 - 360 = 950.
        int scrollAmount = (int) ((float) selectedTabStrip.getLeft() + (float) selectedLeft + (float) (selectedWidth + nextWidth) * positionOffset * 0.5f + ((float) selectedWidth) * 0.5f - (float) getWidth() * 0.5f);
        scrollTo(scrollAmount, 0);
    }

    public void setOnTabSelectedListener(SearchTabLayout.OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /**
     * Called from selectTab: onTabUnselected for the previous tab comes before onTabSelected for
     * the new one, and selecting the current tab again fires only onTabReselected.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(@NonNull SearchTabLayout.Tab tab, int position);

        void onTabUnselected(@NonNull SearchTabLayout.Tab tab);

        void onTabReselected(@NonNull SearchTabLayout.Tab tab);
    }

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * A WeakReference does not keep the layout from being garbage collected, so the pager
         * holding this listener does not pin it; once it is gone, events are ignored.
         */
        private final WeakReference<SearchTabLayout> tabLayoutRef;

        public TabLayoutOnPageChangeListener(SearchTabLayout tabLayout) {
            tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final SearchTabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                // Pager positions pass through LoopViewPager.toRealPosition with the tab count
                // before they reach the layout.
                tabLayout.setScrollPosition(LoopViewPager.toRealPosition(position, tabLayout.getTabCount()), positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            final SearchTabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                int realPosition = LoopViewPager.toRealPosition(position, tabLayout.getTabCount());
                // select() is skipped when the page's tab is already selected, so that selection
                // does not fire onTabReselected and re-centre again.
                if (tabLayout.getSelectedTabInfo() == null
                        || tabLayout.getSelectedTabInfo().position != realPosition) {
                    tabLayout.getTabAt(realPosition).select();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
