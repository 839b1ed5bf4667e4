/*
 * A non-cancelable dialog telling the user that chance time is invalid. Its host, the parent
 * fragment when there is one and the activity otherwise, must implement OnClickListener. OK only
 * dismisses, while back notifies the host and then dismisses.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle

import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.widget.common.button.SinkTextButton
import com.omiai_jp.R

class ChanceTimeInvalidDialogFragment : AbsCompatibilityDialogFragment() {

    private var clickListener: OnClickListener? = null

    companion object {

        @JvmStatic
        fun newInstance(): ChanceTimeInvalidDialogFragment {
            return ChanceTimeInvalidDialogFragment().apply {
                isCancelable = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_invalid_chance_time, null)

        // Button listeners are attached only when there is a host to notify.
        if (parentFragment != null || activity != null) {
            // The cast is unchecked, so a host that does not implement OnClickListener throws
            // ClassCastException here.
            clickListener = (if (parentFragment != null) parentFragment else activity) as OnClickListener
            dialog.findViewById<SinkTextButton>(R.id.ok_button).setOnClickListener { dismiss() }
            dialog.findViewById<SinkTextButton>(R.id.back_button).setOnClickListener {
                clickListener?.onBackClick()
                dismiss()
            }
        }

        return dialog
    }

    /**
     * Implemented by the host so it can react to the back button.
     */
    interface OnClickListener {

        fun onBackClick()
    }
}
