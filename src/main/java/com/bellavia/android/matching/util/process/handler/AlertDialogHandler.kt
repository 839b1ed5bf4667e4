/*
 * Builds a DialogAlert from the title and body of an AlertDialogHandleParameter and hands it back
 * as T; no show call is made here, so displaying it is left to the caller.
 */
package com.bellavia.android.matching.util.process.handler

import com.bellavia.android.matching.dialog.DialogAlert
import com.bellavia.android.matching.util.process.processif.HandleParameter
import com.bellavia.android.matching.util.process.processif.ProcessHandler

class AlertDialogHandler : ProcessHandler {

    override fun <T> handle(handleParameter: HandleParameter): T {
        val parameter = handleParameter as AlertDialogHandleParameter
        val alertDialog = DialogAlert.newInstance(parameter.title, parameter.body)

        return alertDialog as T
    }

    data class AlertDialogHandleParameter(
        val title: String,
        val body: String
    ) : HandleParameter
}
