/*
 * View helpers for screens. They convert dp to pixels, run a task once after the next layout pass,
 * and briefly disable a view. They also build a tab drawable with selected and unselected images,
 * judge from the visible window frame whether the soft keyboard is showing, scale a view, and
 * replace rather than stack tab and page listeners. Null-view guards and the layout callback
 * report through LogUtils.d.
 */
package com.bellavia.android.matching.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    /**
     * dpの値をpxに変換
     *
     * @param context コンテキスト
     * @param dp      dpの値
     * @return px
     */
    public static int convertDipToPixels(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 2.625 is 7.875, plus 0.5 is 8.375, which casts to 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 描画完了を待って、一度だけ実行する
     *
     * @param view     ViewTreeObserverを取得する
     * @param runnable 描画完了後に実行する処理
     */
    public static void doOnlyOnceOnGlobalLayout(final View view, final Runnable runnable) {
        if (null == view) {
            LogUtils.d(TAG, "doOnGlobalLayoutAtOnce error view null!!");
            return;
        }
        // The runnable runs on the first global layout after registration, not right away, even
        // when the view is already laid out.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.d(TAG, "doOnGlobalLayoutAtOnce addOnGlobalLayoutListener call!!");
                // The observer is fetched again instead of reusing the one from registration,
                // because an observer can stop being alive and removing from a dead one throws
                // IllegalStateException.
                final ViewTreeObserver observer = view.getViewTreeObserver();
                // Removing before running means later layouts, including ones the runnable itself
                // triggers, do not run it again.
                observer.removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }

    /**
     * 引数で指定した View に引数で指定した msec のインターバルを持たせる
     *
     * @param view     インターバルを持たせたい View
     * @param interval インターバルミリ秒
     */
    public static void setValidityWithInterval(final View view, long interval) {
        if (null == view) {
            LogUtils.d(TAG, "setValidityWithInterval error view null!!");
            return;
        }
        // Disabling first blocks repeated taps at once, and the re-enable runs after interval ms
        // on the calling thread's Looper. A second call before then schedules another enable, but
        // the earlier pending one turns the view back on first.
        view.setEnabled(false);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, interval);
    }

    /**
     * タブ用の一枚画像を選択中・未選択中で出し分けるための StateListDrawable を作成
     *
     * @param context          コンテキスト
     * @param selectedDrawable 選択中のドロアブルID
     * @param normalDrawable   未選択中のドロアブルID
     */
    public static StateListDrawable createStateListDrawableForTabImage(Context context, int selectedDrawable, int normalDrawable) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(
                new int[]{-android.R.attr.state_selected},
                ContextCompat.getDrawable(context, normalDrawable));
        stateListDrawable.addState(
                new int[]{android.R.attr.state_selected},
                ContextCompat.getDrawable(context, selectedDrawable));
        return stateListDrawable;
    }

    /**
     * キーボード表示判定
     *
     * @param view キーボード表示有無を調べるView
     * @return true:キーボード表示中 false:キーボード非表示
     */
    public static boolean isKeyboardShowing(View view) {
        boolean result = false;

        Context context = view.getContext();
        if (null == context) {
            return result;
        }
        View rootView = view.getRootView();
        if (null == rootView) {
            return result;
        }

        // キーボードを除いたWindow領域の高さを取得
        Rect r = new Rect();
        // r.bottom is the lowest visible pixel of the window, so its gap to the display height
        // estimates the keyboard height. With heightPixels 2000, bottom 1200 and density 2.75, the
        // gap of 800 exceeds 275 and the method returns true.
        rootView.getWindowVisibleDisplayFrame(r);
        // Windowの高さを取得
        float screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Windowの高さとキーボードを除いた領域の高さの差からキーボードの高さを計算
        float keyboardHeight = Math.abs(r.bottom - screenHeight);

        // 画面密度を取得
        float dpi = context.getResources().getDisplayMetrics().density;

        // 100Dpを超えていればキーボード表示中
        if (keyboardHeight > 100 * dpi) {
            result = true;
        }

        return result;
    }

    public static void scaleView(View v, float scale) {
        // Both axes get the same factor, applied around the view's pivot, which is its center
        // unless a pivot has been set.
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    /**
     * OnTabSelectedListenerが複数設定されることを防ぐために、すでに設定されているリスナを削除してから設定する
     *
     * @see com.google.android.material.tabs.TabLayout#addOnTabSelectedListener(TabLayout.OnTabSelectedListener)
     */
    public static void setOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener listener) {
        // Every registered listener is removed, not only one set through this method, so listener
        // becomes the only one.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * OnPageChangeListenerが複数設定されることを防ぐために、すでに設定されているリスナを削除してから設定する
     */
    public static void setOnPageChangeListener(ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        // Every page change listener is dropped first, so listeners added elsewhere also stop
        // receiving callbacks.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

}
