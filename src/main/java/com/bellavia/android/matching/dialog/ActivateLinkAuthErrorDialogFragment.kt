/*
 * A dialog for an activation-link authentication error. The close icon only dismisses it. The
 * button starts the email activation edit screen with NEW_TASK and CLEAR_TOP, then dismisses.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.ui.emailActivation.edit.EmailActivationEditActivity
import com.omiai_jp.R

class ActivateLinkAuthErrorDialogFragment : AbsCompatibilityDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = InnerDialog(activity, R.layout.dialog_activate_link_auth_error, null)
        view.findViewById<ImageView>(R.id.dialog_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.button).setOnClickListener {
            val context = activity
            if (context != null) {
                // CLEAR_TOP finishes any activities above an existing instance of the target in
                // its task, instead of stacking another copy.
                context.startActivity(
                    EmailActivationEditActivity.createIntent(context)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }

            // The dialog is dismissed even when there was no activity to start from.
            dismiss()
        }

        return view
    }
}
