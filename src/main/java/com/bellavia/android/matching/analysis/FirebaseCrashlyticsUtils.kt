/*
 * Wraps the shared Crashlytics instance. init turns on collection, send appends a line to the
 * custom log, and sendWithUserId first tags later reports with the given user id.
 */
package com.bellavia.android.matching.analysis

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseCrashlyticsUtils {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    @JvmStatic
    fun init() {
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    @JvmStatic
    fun send(message: String) {
        crashlytics.log(message)
    }

    @JvmStatic
    fun sendWithUserId(userId: String, message: String) {
        crashlytics.setUserId(userId)
        send(message)
    }
}
