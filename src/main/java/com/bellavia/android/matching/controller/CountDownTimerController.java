/*
 * Runs a once-per-second countdown to an expiry Date and reports each tick to a listener, while
 * Type turns the time left into display text. start stores the expiry, drops any pending tick and
 * runs the first tick at once, so onUpdate or onEnd fires inside the start call itself. Each later
 * tick reposts itself after 1000 ms until no time is left; then it stops and calls onEnd. stop
 * only removes the pending tick.
 */
package com.bellavia.android.matching.controller;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * 残り時間カウントダウン用のタイマー
 */
public class CountDownTimerController {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller, so
     * every tick and listener call runs on that thread.
     */
    private Handler handler = new Handler();

    private OnTimerListener listener;

    private Date expireAt;

    public enum Type {
        /** 23:12:12のような表記 */
        HHMMSS("%02d:%02d:%02d") {
            @Override
            public String getDisplayTime(@NonNull Date expireAt) {
                // Each unit comes from truncating division, and each field shows the remainder
                // within the next larger unit; e.g. 3,725,000 ms left gives second 3725, minute
                // 62, hour 1, shown as 01:02:05.
                long span = expireAt.getTime() - new Date().getTime();
                long second = span / 1000;
                long minute = second / 60;
                long hour = minute / 60;

                return String.format(format, hour % 24, minute % 60, second % 60);
            }
        },
        /** 99:12のような表記 */
        MMSS("%02d:%02d") {
            @Override
            public String getDisplayTime(@NonNull Date expireAt) {
                long span = expireAt.getTime() - new Date().getTime();
                long second = span / 1000;
                long minute = second / 60;
                // Minutes are not wrapped, so 90,500 ms left gives 90 s and 1 min, shown as 01:30;
                // 100 minutes or more prints three digits.
                return String.format(format, minute, second % 60);
            }
        };

        final String format;

        Type(String format) {
            this.format = format;
        }

        /**
         * 残り時間取得
         * @return 残り時間。指定のTypeフォーマットの形に変換された文字列
         */
        public abstract String getDisplayTime(@NonNull Date expire);
    }

    public interface OnTimerListener {
        /**
         * 残り時間に変化があったときコールされる
         * @param expire 終焉時間
         */
        void onUpdate(Date expire);

        /**
         * 残り時間が0になったとき
         */
        void onEnd();
    }

    public void setListener(OnTimerListener listener) {
        this.listener = listener;
    }

    private Runnable timerRunnable =  new Runnable() {
        @Override
        public void run() {
            Date now = new Date();
            // Anything above zero still counts as time left, so a tick with 999 ms remaining calls
            // onUpdate while the display text reads 00:00.
            if (expireAt.getTime() - now.getTime() <= 0) {
                stop();
                if (listener != null) {
                    listener.onEnd();
                }
            } else {
                if (listener != null) {
                    listener.onUpdate(expireAt);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void start(Date expire) {
        if (expire == null) { // NPE chk
            return;
        }

        expireAt = expire;
        // Removing the pending tick first keeps a single repost chain when start is called again
        // while the timer is running.
        handler.removeCallbacks(timerRunnable);

        timerRunnable.run();
    }

    public void stop() {
        handler.removeCallbacks(timerRunnable);
    }
}
