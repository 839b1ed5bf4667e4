/*
 * Configures a ConfirmationDialogFragment.Builder on the handler's Context from a
 * ConfirmationDialogHandleParameter, then returns the result of create() cast to T, leaving
 * display to the caller.
 */
package com.bellavia.android.matching.util.process.handler

import android.content.Context
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.util.process.processif.HandleParameter
import com.bellavia.android.matching.util.process.processif.ProcessHandler

class ConfirmationDialogHandler(private val context: Context) : ProcessHandler {

    override fun <T> handle(handleParameter: HandleParameter): T {
        val parameter = handleParameter as ConfirmationDialogHandleParameter
        val dialog = ConfirmationDialogFragment.Builder(context)
        dialog.setBody(parameter.body)
        dialog.setPositiveLabel(parameter.buttonTitle)
        dialog.setHasNegativeButton(parameter.hasNegativeButton)
        dialog.setHasCheck(parameter.hasCheck)
        // The request code is passed only when non-null, so a parameter built with the default
        // null leaves whatever request code the builder already holds.
        parameter.requestCode?.let { dialog.setRequestCode(it) }

        return dialog.create() as T
    }

    data class ConfirmationDialogHandleParameter(
        val body : String,
        val buttonTitle : String,
        val hasNegativeButton : Boolean,
        val hasCheck : Boolean,
        val requestCode : Int? = null
    ) : HandleParameter
}
