/*
 * A login task that logs the chance-time start page to analytics and shows the chance-time start
 * dialog through the given dialog controller.
 */
package com.bellavia.android.matching.controller.logintask

import android.app.Activity

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.controller.LoginTaskController
import com.bellavia.android.matching.dialog.ChanceTimeStartDialogFragment

class ChanceTimeTask(callback: LoginTaskController.TaskCallback) : AbsLoginTask(callback) {

    companion object {}

    override fun execute(activity: Activity?, controller: DialogFragmentController?) {
        // With no activity, nothing is logged or shown and the callback is not called here.
        if (activity == null) {
            return
        }

        FirebaseAnalyticsUtils.AnalyticsPage.StartChanceTimeDialog.send(activity)
        // A null controller still sends the analytics event but shows no dialog;
        // "chance_time_start" is the fragment tag.
        controller?.show(ChanceTimeStartDialogFragment.newInstance(), "chance_time_start")
    }

    override fun getTaskId(): Int {
        // Fixed id that identifies this task to the callback.
        return 2335
    }
}
