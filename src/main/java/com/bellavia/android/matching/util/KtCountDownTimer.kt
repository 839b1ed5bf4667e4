/*
 * Wraps Android's CountDownTimer so a countdown can be started with lambdas for each tick and for
 * the finish, and stopped later. Only one timer is held at a time.
 */
package com.bellavia.android.matching.util

import android.os.CountDownTimer

/**
 * Android標準のCountDownTimerをkotlinに置き換えたもの
 * 利用法
 * val timer = KtCountDownTimer()
 * timer.startCount(1000,10,countFunction={},finishFunction={})
 * 終了させたい場合
 * timer.stopCount()
 */
class KtCountDownTimer {
    private var countDownTimer: CountDownTimer? = null

    /**
     * カウントダウンタイマーのスタート
     *
     * @param interval カウントダウンの間隔
     * @param fromSecond 開始時間
     * @param countFunction カウントダウン時の処理
     * @param finishFunction カウントダウンタイマー終了時の処理
     */
    internal fun startCount(interval: Long,
                            fromSecond: Long,
                            countFunction: ((Long) -> Unit)?,
                            finishFunction: (() -> Unit)?) {
        // Any running timer is cancelled first, so calling startCount again restarts the countdown
        // instead of running two.
        countDownTimer?.cancel()
        // The total is given in seconds and converted to milliseconds, while interval is passed
        // through as milliseconds. For example, fromSecond 3 with interval 1000 ticks about once a
        // second for 3000 ms.
        countDownTimer = object : CountDownTimer(fromSecond * 1000, interval) {
            override fun onTick(millisUntilFinished: Long) {
                countFunction?.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                finishFunction?.invoke()
            }
        }

        countDownTimer?.start()
    }

    /**
     * カウントダウンタイマーのストップ
     */
    internal fun stopCount() {
        countDownTimer?.cancel()
    }
}
