/*
 * Shows a modal, untitled dialog that displays a caller-supplied message above an OK button. The
 * OK tap is reported to the parent fragment when present, otherwise to the activity, and the
 * dialog then closes itself. The message lives in a field that newInstance sets. It survives
 * recreation only because onSaveInstanceState stores it under KEY_MESSAGE and onCreateDialog
 * restores it before the body text is bound.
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

class IdentityVerificationCheckActivatePriorPreparationFailDialog : AbsCompatibilityDialogFragment() {
    interface OnClickListener {
        fun onClickCheckActivatePriorPreparationFailOk()
    }

    companion object {
        private const val KEY_MESSAGE = "message"

        fun newInstance(message: String) : IdentityVerificationCheckActivatePriorPreparationFailDialog {
            return IdentityVerificationCheckActivatePriorPreparationFailDialog().apply {
                isCancelable = false
                this.message = message
            }
        }
    }

    private lateinit var binding: DialogIdentityVerificationBinding

    /**
     * This defaults to empty and is set directly by newInstance, not via arguments.
     */
    var message: String = ""
    private var clickListener: OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must run before the body text is bound, so that a restored message is what gets
        // shown. A null bundle or a missing key leaves the current value untouched.
        savedInstanceState?.getString(KEY_MESSAGE)?.let { message = it }
        // An unchecked cast: a host that does not implement OnClickListener causes a
        // ClassCastException here.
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
            clickListener?.onClickCheckActivatePriorPreparationFailOk()
            dismissAllowingStateLoss()
        }
        binding.body.text = message

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The window gets 90% of the display width in whole pixels, for example 720 px becomes 648
        // px, and wraps its content vertically.
        dialog.window?.also { window ->
            window.setLayout(
                (resources.displayMetrics.widthPixels * 0.9).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(R.drawable.shape_bg_dialog_common_round_edge)
        }
        return dialog
    }

    /**
     * This is the counterpart of the restore at the top of onCreateDialog, and the key must match
     * for the message to come back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MESSAGE, message)
    }
}
