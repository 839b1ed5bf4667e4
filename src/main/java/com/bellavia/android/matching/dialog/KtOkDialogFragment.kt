/*
 * Shows a cancelable dialog with a message taken from a string resource and one button that
 * dismisses it. newInstance stores the resource id in the arguments, show displays the fragment
 * through a DialogController under a fixed tag, and onCreateDialog reads the id back lazily when
 * building the dialog.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.omiai_jp.R

class KtOkDialogFragment : AbsCompatibilityDialogFragment() {
    companion object {
        fun newInstance(@StringRes message: Int): KtOkDialogFragment {
            val bundle = Bundle()
            // The Int resource id is boxed and stored as a Serializable; the lazy message property
            // reads it back with a cast to Int.
            bundle.putSerializable("key_ok", message)

            val dialog = KtOkDialogFragment()
            dialog.arguments = bundle
            return dialog
        }

        fun show(@StringRes message: Int, controller: DialogController) {
            controller.show("tag_ok", KtOkDialogFragment.newInstance(message))
        }
    }

    /**
     * Requires the arguments set by newInstance; a fragment created without them throws here on
     * first access.
     */
    private val message by lazy<Int> { this.arguments!!.get("key_ok") as Int }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_kt_ok, null)

        setMessage(dialog, message)
        setCancelable(dialog, true)

        dialog.findViewById<View>(R.id.button)
            .setOnClickListener { dismiss() }
        return dialog
    }


    private fun setMessage(dialog: Dialog, @StringRes message: Int) {
        dialog.findViewById<TextView>(R.id.body)
            .setText(getString(message))
    }

    /**
     * Both touching outside the dialog and the back key are allowed to cancel it.
     */
    private fun setCancelable(dialog: Dialog, cancelable: Boolean) {
        dialog.setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
    }
}
