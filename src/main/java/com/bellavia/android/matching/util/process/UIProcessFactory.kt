/*
 * Supplies UI process handlers by type. fetch looks up the runtime class of the given ProcessType
 * in processMap and calls the matching builder lambda, so a new handler is created on every call.
 * Types that carry a context pass it to the handler's constructor.
 */
package com.bellavia.android.matching.util.process

import android.content.Context
import com.bellavia.android.matching.util.process.handler.ActivityTransitionHandler
import com.bellavia.android.matching.util.process.handler.AlertDialogHandler
import com.bellavia.android.matching.util.process.handler.ConfirmationDialogHandler
import com.bellavia.android.matching.util.process.handler.ShowToastHandler
import com.bellavia.android.matching.util.process.handler.SpannableStringHandler
import com.bellavia.android.matching.util.process.processif.ProcessFactory
import com.bellavia.android.matching.util.process.processif.ProcessHandler
import com.bellavia.android.matching.util.process.processif.ProcessType

/**
 * UI処理のハンドラーを返す工場
 */
class UIProcessFactory : ProcessFactory{
    override fun fetch(processType: ProcessType): ProcessHandler {
        // getValue throws NoSuchElementException for any ProcessType whose class is not a key,
        // such as one outside UIProcessType.
        return processMap.getValue(processType::class.java).invoke(processType)
    }

    sealed class UIProcessType : ProcessType {

        class Toast(val context: Context) : UIProcessType()

        class Activity(val context: Context) : UIProcessType()

        /**
         * Spannable and AlertDialog are singletons because their handlers take no arguments; their
         * class still matches the map key.
         */
        object Spannable : UIProcessType()

        class ConfirmationDialog(val context: Context) : UIProcessType()

        object AlertDialog : UIProcessType()
    }

    private val processMap: Map<Class<out ProcessType>, (ProcessType) -> ProcessHandler> = mapOf(
        UIProcessType.Toast::class.java to {
            // The cast holds because fetch selects this lambda only when the runtime class is
            // Toast; the same applies to the other casts.
            it as UIProcessType.Toast
            ShowToastHandler(it.context)
        },
        UIProcessType.Activity::class.java to {
            it as UIProcessType.Activity
            ActivityTransitionHandler(it.context)
        },
        UIProcessType.Spannable::class.java to {
            SpannableStringHandler()
        },
        UIProcessType.ConfirmationDialog::class.java to {
            it as UIProcessType.ConfirmationDialog
            ConfirmationDialogHandler(it.context)
        },
        UIProcessType.AlertDialog::class.java to {
            AlertDialogHandler()
        }
    )

}
