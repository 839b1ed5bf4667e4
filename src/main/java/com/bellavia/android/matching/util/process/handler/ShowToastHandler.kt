/*
 * Shows a Toast at once from the handler's Context and returns Unit cast to T, so callers get no
 * value back.
 */
package com.bellavia.android.matching.util.process.handler

import android.content.Context
import android.widget.Toast
import com.bellavia.android.matching.util.process.processif.HandleParameter
import com.bellavia.android.matching.util.process.processif.ProcessHandler

class ShowToastHandler(private val context: Context) : ProcessHandler {

    override fun <T> handle(handleParameter: HandleParameter): T {
        val parameter = handleParameter as ShowToastHandleParameter
        // length is passed straight through as the Toast duration, so it is meant to be
        // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, parameter.text, parameter.length).show()

        return Unit as T
    }

    data class ShowToastHandleParameter(
        val text: String,
        val length: Int
    ) : HandleParameter
}
