package com.bellavia.android.matching.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

/**
 * Pull-to-refresh whose scrolling list may sit deeper than its direct child (for example an
 * observable grid inside a frame with a header). The refresh starts only when that list is
 * scrolled to its top.
 */
public class SwipeRefreshForObservableView extends SwipeRefreshLayout {

    public SwipeRefreshForObservableView(Context context) {
        super(context);
    }

    public SwipeRefreshForObservableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View scrollingView = findScrollingView(getChildAt(i));
            if (scrollingView != null) {
                return scrollingView.canScrollVertically(-1);
            }
        }
        return super.canChildScrollUp();
    }

    /**
     * The first visible scrolling view, the given view included, searched depth first.
     */
    private View findScrollingView(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof Scrollable || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
