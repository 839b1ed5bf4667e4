/*
 * Shows a prompt to finish email activation whose title, body and button text depend on the
 * current identity verification state, and logs analytics for the screen view and for each click.
 * The host activity is captured in onAttach if it implements DialogActivityResultCallback. Every
 * later dismissal, whether by the close icon, the button or any other way, then reports RESULT_OK
 * for the target request code through that callback, unless the code is 0.
 */
package com.bellavia.android.matching.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.listener.DialogActivityResultCallback
import com.bellavia.android.matching.ui.emailActivation.edit.EmailActivationEditActivity
import com.bellavia.android.matching.widget.common.button.SinkTextButton
import com.bellavia.spmodel.entity.IdentityVerificationState
import com.omiai_jp.R
import kotlin.Triple

class PromoteEmailActivationDialogFragment : DialogFragment() {
    /**
     * Null when the host activity doesn't implement DialogActivityResultCallback; in that case no
     * result is delivered.
     */
    private var callback: DialogActivityResultCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is DialogActivityResultCallback) {
            callback = activity
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity, DialogFragment's default dialog is returned.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val dialog = InnerDialog(activity, R.layout.dialog_promote_email_activation, null)
        // 状態によって表示を変えるタイトル・本文・ボタンテキストの組 (titleRes, bodyRes, buttonRes)
        val messages = when (GlobalState.IdentityVerification.state.value?.stateType) {
            IdentityVerificationState.NOT_VERIFIED -> Triple(
                R.string.activation_email_promote_dialog_title_when_not_verified,
                R.string.activation_email_promote_dialog_body_when_not_verified,
                R.string.activation_email_promote_dialog_button_when_not_verified
            )
            // 未認証以外（状態不明を含む）は確認中として扱う
            else -> {
                // Sent on every onCreateDialog call that takes this branch, so a recreated dialog
                // logs the page again.
                FirebaseAnalyticsUtils.AnalyticsPage.AuthMailConfirmationRequestDialog.send(requireContext())
                Triple(
                    R.string.activation_email_promote_dialog_title_when_in_progress,
                    R.string.activation_email_promote_dialog_body_when_in_progress,
                    R.string.activation_email_promote_dialog_button_when_in_progress
                )
            }
        }
        // These lookups use ?. so a view missing from the layout is skipped; the close icon lookup
        // below has no such guard.
        dialog.findViewById<AppCompatTextView>(R.id.text_title)?.setText(messages.first)
        dialog.findViewById<AppCompatTextView>(R.id.text_body)?.setText(messages.second)
        dialog.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.CloseLink.send(requireContext())
            dismiss()
        }
        dialog.findViewById<SinkTextButton>(R.id.button)?.let { button ->
            button.setText(button.context.getString(messages.third))
            // The button opens EmailActivationEditActivity and then dismisses the dialog, which in
            // turn runs onDismiss and the result callback.
            button.setOnClickListener {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.ResendMailLink.send(requireContext())
                startActivity(EmailActivationEditActivity.createIntent(requireContext()))
                dismiss()
            }
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 0 is the default when no target request code was set, so no result is sent in that case.
        if (targetRequestCode == 0) return
        callback?.dispatchActivityResult(targetRequestCode, Activity.RESULT_OK, null)
    }

    companion object {
        fun newInstance(): PromoteEmailActivationDialogFragment {
            return PromoteEmailActivationDialogFragment()
        }
    }
}
