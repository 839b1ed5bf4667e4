/*
 * ViewPager that logs and absorbs two runtime exceptions thrown while deciding whether to
 * intercept touches.
 */
package com.bellavia.android.matching.widget.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bellavia.android.matching.util.LogUtils;

public class PhotoDetailViewPager extends ViewPager {
    private static final String TAG = "PhotoDetailViewPager";

    public PhotoDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // On either exception the event is not intercepted, so it goes on to the child view
            // instead of ending the app.
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "IllegalArgumentException", e);
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.e(TAG, "ArrayIndexOutOfBoundsException", e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Plain delegation; only interception is guarded.
        return super.onTouchEvent(event);
    }
}
