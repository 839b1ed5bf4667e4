/*
 * Shows a dialog built from a fixed layout with one button. Pressing the button notifies the host
 * and then closes the dialog. The host is the parent fragment when there is one, otherwise the
 * activity, and it must implement OnClickListener.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.omiai_jp.R

class MannerDialogFragment : AbsCompatibilityDialogFragment() {

    private var clickListener: OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_manner, null)

        // When neither host exists the button gets no handler at all.
        if (parentFragment != null || activity != null) {
            // The parent fragment wins over the activity; the chosen host must implement
            // OnClickListener or the cast throws.
            clickListener = if ((parentFragment != null)) parentFragment as OnClickListener else activity as OnClickListener

            dialog.findViewById<View>(R.id.button).setOnClickListener {
                if (clickListener != null) {
                    // The host is notified before dismiss runs.
                    clickListener!!.onMannerDialogClick()
                }
                dismiss()
            }
        }
        return dialog
    }

    interface OnClickListener {

        fun onMannerDialogClick()
    }

    companion object {

        @JvmStatic
        fun newInstance(): MannerDialogFragment {
            return MannerDialogFragment()
        }
    }


}
