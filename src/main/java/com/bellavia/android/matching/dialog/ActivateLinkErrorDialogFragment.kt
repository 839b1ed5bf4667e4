/*
 * A dialog for an activation-link error. Close only dismisses it. The button opens the email
 * activation edit screen with no extra intent flags, then dismisses.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.ui.emailActivation.edit.EmailActivationEditActivity
import com.omiai_jp.R

class ActivateLinkErrorDialogFragment : AbsCompatibilityDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = InnerDialog(activity, R.layout.dialog_activate_link_error, null)
        view.findViewById<ImageView>(R.id.dialog_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.button).setOnClickListener {
            // With no activity, no screen is started, but the dismiss below still runs.
            activity?.let { context ->
                context.startActivity(EmailActivationEditActivity.createIntent(context))
            }

            dismiss()
        }
        return view
    }
}
