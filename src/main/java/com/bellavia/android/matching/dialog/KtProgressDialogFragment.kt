/*
 * Shows a non-cancelable progress dialog and later removes it through a DialogController, with
 * show and dismiss both using the same literal tag.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.omiai_jp.R

class KtProgressDialogFragment : AbsCompatibilityDialogFragment() {
    companion object {
        private val TAG = KtProgressDialogFragment::class.java.simpleName

        fun show(controller: DialogController) {
            controller.show("KtProgressDialogFragment", KtProgressDialogFragment())
        }

        fun dismiss(controller: DialogController) {
            controller.dismiss("KtProgressDialogFragment")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressDialog = InnerDialog(activity, R.layout.dialog_progress, null)
        // The user cannot cancel the dialog, so it closes only when dismiss is called.
        setCancelable(false)
        return progressDialog
    }
}
