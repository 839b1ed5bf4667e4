package com.bellavia.android.matching.widget.common.view_pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that the finger cannot swipe. Pages change only through setCurrentItem, so touches
 * go straight to the page's own views.
 */
public class UnSwipeableViewPager extends ViewPager {

    public UnSwipeableViewPager(Context context) {
        super(context);
    }

    public UnSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

}
