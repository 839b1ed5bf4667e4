/*
 * A non-cancelable dialog that starts chance time. Its host, the parent fragment first and then
 * the activity, must implement OnClickListener. Pressing the button tells the host to start and
 * then dismisses the dialog.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle

import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.widget.common.button.SinkTextButton
import com.omiai_jp.R

class ChanceTimeStartDialogFragment : AbsCompatibilityDialogFragment() {

    private var clickListener: OnClickListener? = null

    companion object {

        fun newInstance(): ChanceTimeStartDialogFragment {
            return ChanceTimeStartDialogFragment().apply {
                isCancelable = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = InnerDialog(activity, R.layout.dialog_start_chance_time, null)

        if (parentFragment != null || activity != null) {
            // The parent fragment takes precedence over the activity, and a host that does not
            // implement OnClickListener throws ClassCastException.
            clickListener = (if (parentFragment != null) parentFragment else activity) as OnClickListener
            dialog.findViewById<SinkTextButton>(R.id.button).setOnClickListener {
                // The host is notified before dismiss, so it is called while the dialog is still
                // attached.
                clickListener?.onStartClick()
                dismiss()
            }
        }

        return dialog
    }

    interface OnClickListener {
        fun onStartClick()
    }
}
