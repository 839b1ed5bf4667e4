/*
 * A login task that asks MainActivity to request the post-notification permission, passing itself
 * along. The activity is expected to call onComplete later, which reports this task's id to the
 * callback.
 */
package com.bellavia.android.matching.controller.logintask

import android.app.Activity

import com.bellavia.android.matching.activity.MainActivity
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.controller.LoginTaskController

class GrantPostNotificationTask(callback: LoginTaskController.TaskCallback) : AbsLoginTask(callback) {

    companion object {}

    override fun execute(activity: Activity?, controller: DialogFragmentController?) {
        if (activity == null) {
            return
        }

        // Any activity other than MainActivity is skipped, and no completion is reported.
        if (activity !is MainActivity) {
            return
        }

        activity.requestPostNotificationPermission(this)
    }

    /**
     * Forwards completion to the callback, tagged with this task's id.
     */
    fun onComplete() {
        callback.onComplete(getTaskId())
    }

    override fun getTaskId(): Int {
        return 2336
    }
}
