/*
 * Presents a modal, untitled dialog with a caller-provided message and a single OK button. The tap
 * is forwarded through OnClickListener to the parent fragment if one exists, else to the activity,
 * and the dialog then dismisses itself. newInstance sets the message field and disables
 * cancelling. onSaveInstanceState and onCreateDialog pass the message through the saved bundle so
 * that a system-recreated instance shows the same text.
 */
package com.bellavia.android.matching.ui.identityVerification.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.bellavia.android.matching.databinding.DialogIdentityVerificationBinding
import com.bellavia.android.matching.dialog.AbsCompatibilityDialogFragment
import com.omiai_jp.R

class IdentityVerificationCheckActivatePriorPreparationUnderReviewDialog : AbsCompatibilityDialogFragment() {
    interface OnClickListener {
        fun onClickCheckActivatePriorPreparationUnderReviewOk()
    }

    companion object {
        private const val KEY_MESSAGE = "message"

        fun newInstance(message: String) : IdentityVerificationCheckActivatePriorPreparationUnderReviewDialog {
            return IdentityVerificationCheckActivatePriorPreparationUnderReviewDialog().apply {
                isCancelable = false
                // The message is assigned to the field rather than to the fragment arguments,
                // which is why the saved-state round trip below is needed.
                this.message = message
            }
        }
    }

    private lateinit var binding: DialogIdentityVerificationBinding

    /**
     * This is empty until newInstance or a restored bundle sets it.
     */
    var message: String = ""
    private var clickListener: OnClickListener? = null

    /**
     * This writes the current message under KEY_MESSAGE so that onCreateDialog can read it back
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MESSAGE, message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null bundle or an absent key yields null, so the existing message is kept. Otherwise
        // the saved copy overwrites it.
        savedInstanceState?.getString(KEY_MESSAGE)?.let { message = it }
        // The chosen host has to implement OnClickListener, since a failed cast throws
        // ClassCastException.
        clickListener = if (parentFragment != null) {
            parentFragment as OnClickListener
        } else {
            activity as OnClickListener
        }
        val layoutInflater = LayoutInflater.from(requireContext())
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_identity_verification,
            null,
            true
        )
        binding.okButton.setOnClickListener {
            clickListener?.onClickCheckActivatePriorPreparationUnderReviewOk()
            dismissAllowingStateLoss()
        }
        binding.body.text = message

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The width is the screen width times 0.9, truncated (1080 px gives 972 px), and the
        // height wraps the content. Nothing is applied if there is no window.
        dialog.window?.also { window ->
            window.setLayout(
                (resources.displayMetrics.widthPixels * 0.9).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(R.drawable.shape_bg_dialog_common_round_edge)
        }
        return dialog
    }
}
