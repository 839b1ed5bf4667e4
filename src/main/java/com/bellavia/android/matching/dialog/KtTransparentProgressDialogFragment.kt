/*
 * Shows a full-screen progress dialog that the user cannot cancel and that leaves the screen
 * behind it undimmed. The companion's show and dismiss go through a DialogController under one
 * shared tag, so a dismiss call removes the dialog that show added.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle

import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.omiai_jp.R

class KtTransparentProgressDialogFragment : AbsCompatibilityDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_progress, null)
        val window = dialog.window
        val attrs = window?.attributes
        // A dim amount of 0 keeps the content behind the dialog at full brightness.
        attrs?.dimAmount = 0f
        window?.attributes = attrs
        isCancelable = false
        return dialog
    }

    companion object {

        private val TAG = KtTransparentProgressDialogFragment::class.java.simpleName

        /**
         * Uses the same literal tag as dismiss; changing one without the other would leave the
         * dialog undismissable through this companion.
         */
        fun show(controller: DialogController) {
            val fragment = KtTransparentProgressDialogFragment()
            controller.show("KtProgressDialogFragment", fragment)
        }

        fun dismiss(controller: DialogController) {
            controller.dismiss("KtProgressDialogFragment")
        }
    }
}
