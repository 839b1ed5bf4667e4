/*
 * Starts the Intent carried in an ActivityTransitionHandleParameter from the handler's Context,
 * which must be an Activity, and then applies the overrideSlideEnterFromRightTransition extension
 * to that Activity.
 */
package com.bellavia.android.matching.util.process.handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.bellavia.android.matching.util.process.processif.HandleParameter
import com.bellavia.android.matching.util.process.processif.ProcessHandler

class ActivityTransitionHandler(private val context: Context) : ProcessHandler {

    override fun <T> handle(handleParameter : HandleParameter) : T {
        // A parameter of any other type fails this cast with a ClassCastException.
        val parameter = handleParameter as ActivityTransitionHandleParameter
        (context as Activity).startActivity(parameter.intent)
        (context as Activity).overrideSlideEnterFromRightTransition()

        // Nothing is produced, so callers should ask for T as Unit.
        return Unit as T
    }

    data class ActivityTransitionHandleParameter(val intent : Intent) : HandleParameter
}
