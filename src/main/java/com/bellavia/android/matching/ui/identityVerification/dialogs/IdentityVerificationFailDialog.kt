/*
 * Displays a modal, untitled dialog with a caller-supplied message and an OK button that just
 * closes it, with no click callback to any host. newInstance sets the message and disables
 * cancelling. The message travels through onSaveInstanceState into onCreateDialog so that it
 * survives recreation of the fragment.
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

class IdentityVerificationFailDialog : AbsCompatibilityDialogFragment() {
    companion object {
        private const val KEY_MESSAGE = "message"

        fun newInstance(message: String) : IdentityVerificationFailDialog {
            return IdentityVerificationFailDialog().apply {
                isCancelable = false
                // The text goes into a plain field, not the arguments, so only the saved-state
                // bundle carries it across recreation.
                this.message = message
            }
        }
    }

    private lateinit var binding: DialogIdentityVerificationBinding

    /**
     * This is empty by default. It is overwritten by newInstance and, after recreation, by the
     * saved bundle.
     */
    var message: String = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MESSAGE, message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When there is no bundle or no saved key, getString gives null and the value from
        // newInstance is kept.
        savedInstanceState?.getString(KEY_MESSAGE)?.let { message = it }
        val layoutInflater = LayoutInflater.from(requireContext())
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_identity_verification,
            null,
            true
        )
        // Tapping OK only dismisses the dialog. Allowing state loss avoids an exception if the
        // host has already saved its state.
        binding.okButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.body.text = message

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The width is set to 90% of the screen width in whole pixels, and the height wraps the
        // content.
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
