package com.bellavia.android.library.loop_view_pager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that goes round: after the last page comes the first. The pager holds a dummy page at
 * each end (inner positions 0 and count + 1); when a scroll settles on one it jumps, without
 * animation, to the real page it stands for.
 * <p>
 * getCurrentItem and setCurrentItem use real positions. Page change listeners get inner
 * positions; {@link #toRealPosition} maps them. A fragment adapter gets inner positions too and
 * fills the dummies itself ({@link #isDummyItem}); any other adapter gets real positions.
 */
public class LoopViewPager extends ViewPager {

    private LoopPagerAdapterWrapper adapterWrapper;
    private boolean boundaryCaching;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addOnPageChangeListener(boundaryListener);
    }

    /**
     * Maps an inner position to a real one: inner 0 is the last page, count + 1 the first.
     */
    public static int toRealPosition(int position, int count) {
        if (count <= 0) return 0;
        position = position - 1;
        if (position < 0) {
            position += count;
        } else {
            position = position % count;
        }
        return position;
    }

    /**
     * True for the dummy pages at both ends of the inner positions.
     */
    public static boolean isDummyItem(int position, int count) {
        return position == 0 || position == count + 1;
    }

    /**
     * Keeps the views of the pages next to the dummies instead of destroying them, so the jump
     * over a dummy shows the same view. Only for adapters that are not fragment adapters.
     */
    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (adapterWrapper != null) {
            adapterWrapper.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        adapterWrapper = adapter == null ? null : new LoopPagerAdapterWrapper(adapter);
        if (adapterWrapper != null) {
            adapterWrapper.setBoundaryCaching(boundaryCaching);
        }
        super.setAdapter(adapterWrapper);
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapterWrapper != null ? adapterWrapper.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        return adapterWrapper != null ? adapterWrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item) {
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int innerItem = adapterWrapper != null ? adapterWrapper.toInnerPosition(item) : item;
        super.setCurrentItem(innerItem, smoothScroll);
    }

    /**
     * Scrolls to an inner position, a dummy included; from the first page to inner 0 looks like
     * going back to the last page.
     */
    public void setCurrentInnerItem(int innerItem) {
        super.setCurrentItem(innerItem, true);
    }

    /**
     * Jumps from a dummy page to its real page once the scroll has stopped.
     */
    private final OnPageChangeListener boundaryListener = new SimpleOnPageChangeListener() {
        private int state = SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The page is fully shown while idle; jump as soon as a dummy is reached that way.
            if (adapterWrapper != null && state == SCROLL_STATE_IDLE && positionOffset == 0f) {
                jumpIfDummy(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int newState) {
            state = newState;
            if (adapterWrapper != null && newState == SCROLL_STATE_IDLE) {
                jumpIfDummy(LoopViewPager.super.getCurrentItem());
            }
        }

        private void jumpIfDummy(int innerPosition) {
            int count = adapterWrapper.getRealCount();
            if (count > 0 && isDummyItem(innerPosition, count)) {
                int real = adapterWrapper.toRealPosition(innerPosition);
                LoopViewPager.super.setCurrentItem(adapterWrapper.toInnerPosition(real), false);
            }
        }
    };

    /**
     * Adds the two dummy pages around the real adapter.
     */
    static class LoopPagerAdapterWrapper extends PagerAdapter {
        private final PagerAdapter adapter;
        private final SparseArray<Object> cachedItems = new SparseArray<>();
        private final SparseIntArray cachedRealPositions = new SparseIntArray();
        private ViewGroup cacheContainer;
        private boolean boundaryCaching;

        LoopPagerAdapterWrapper(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    for (int i = 0; i < cachedItems.size(); i++) {
                        int key = cachedItems.keyAt(i);
                        adapter.destroyItem(cacheContainer, cachedRealPositions.get(key), cachedItems.valueAt(i));
                    }
                    cachedItems.clear();
                    cachedRealPositions.clear();
                    notifyDataSetChanged();
                }
            });
        }

        void setBoundaryCaching(boolean flag) {
            boundaryCaching = flag;
        }

        PagerAdapter getRealAdapter() {
            return adapter;
        }

        int getRealCount() {
            return adapter.getCount();
        }

        int toRealPosition(int position) {
            return LoopViewPager.toRealPosition(position, getRealCount());
        }

        int toInnerPosition(int realPosition) {
            return realPosition + 1;
        }

        private boolean isFragmentAdapter() {
            return adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter;
        }

        private boolean isBoundary(int realPosition) {
            return realPosition == 0 || realPosition == getRealCount() - 1;
        }

        @Override
        public int getCount() {
            int count = getRealCount();
            return count > 0 ? count + 2 : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (isFragmentAdapter()) {
                return adapter.instantiateItem(container, position);
            }
            int realPosition = toRealPosition(position);
            if (boundaryCaching) {
                Object cached = cachedItems.get(position);
                if (cached != null) {
                    cachedItems.remove(position);
                    return cached;
                }
            }
            return adapter.instantiateItem(container, realPosition);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (isFragmentAdapter()) {
                adapter.destroyItem(container, position, object);
                return;
            }
            int realPosition = toRealPosition(position);
            if (boundaryCaching && isBoundary(realPosition)) {
                cacheContainer = container;
                cachedRealPositions.put(position, realPosition);
                cachedItems.put(position, object);
            } else {
                adapter.destroyItem(container, realPosition, object);
            }
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, isFragmentAdapter() ? position : toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public Parcelable saveState() {
            return adapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
