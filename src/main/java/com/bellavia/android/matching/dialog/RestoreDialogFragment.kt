/*
 * Shows the restore layout with a single button that calls onRestoreDialogClick on the host and
 * then dismisses. The host is the parent fragment if there is one, otherwise the activity. With
 * neither, the dialog is returned without a click handler.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.omiai_jp.R

class RestoreDialogFragment : AbsCompatibilityDialogFragment() {

    private var clickListener: OnClickListener? = null

    interface OnClickListener {
        fun onRestoreDialogClick()
    }

    companion object {
        @JvmStatic
        fun newInstance(): RestoreDialogFragment {
            return RestoreDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_restore, null)
        //親フラグメントもアクティビティもない場合はリスナーを設定せずに返す
        if (parentFragment == null && activity == null) {
            return dialog
        }
        // The cast to OnClickListener is checked at runtime. A host that does not implement the
        // interface throws ClassCastException here instead of leaving clickListener null.
        clickListener = if (parentFragment != null) parentFragment as OnClickListener? else activity as OnClickListener?
        dialog.apply {
            findViewById<View>(R.id.button).setOnClickListener {
                clickListener?.onRestoreDialogClick()
                this@RestoreDialogFragment.dismiss()
            }
        }
        return dialog
    }
}
