/*
 * Runs a daemon Timer that calls FirebaseAnalyticsUtils.sendUserPropertiesEveryFiveMinutes every
 * 300000 ms, which is five minutes, with the first call also five minutes after start. init must
 * supply the context before that first tick. start cancels any running timer first, so only one
 * schedule exists at a time.
 */
package com.bellavia.android.matching.analysis

import android.content.Context
import com.bellavia.android.matching.util.LogUtils
import java.util.Timer
import java.util.TimerTask

object FirebaseUserPropertyTask {

    private var timer: Timer? = null
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context
    }

    fun start() {
        stop()
        if (timer == null) {
            timer = Timer(true)
        }

        LogUtils.d("omiai_firebase", "ユーザープロパティ送信タスク開始")
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                FirebaseAnalyticsUtils.sendUserPropertiesEveryFiveMinutes(appContext!!)
            }

        },
            300000,
            300000
        )
    }

    fun stop() {
        LogUtils.d("omiai_firebase", "ユーザープロパティ送信タスク停止")
        timer?.cancel()
        timer = null
    }
}
