/*
 * Shows a modal, untitled dialog with a caller-supplied message and one OK button. The click is
 * reported through OnClickListener to the parent fragment or, failing that, to the activity.
 * newInstance puts the message in a plain field, so onSaveInstanceState writes it out and
 * onCreateDialog reads it back. This keeps the text when the system recreates the fragment without
 * calling newInstance.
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

class IdentityVerificationCheckActivateFailDialog : AbsCompatibilityDialogFragment() {
    interface OnClickListener {
        fun onClickFailOk()
    }

    companion object {
        private const val KEY_MESSAGE = "message"

        fun newInstance(message: String) : IdentityVerificationCheckActivateFailDialog {
            return IdentityVerificationCheckActivateFailDialog().apply {
                isCancelable = false
                this.message = message
            }
        }
    }

    private lateinit var binding: DialogIdentityVerificationBinding

    /**
     * This holds the body text. It is not stored in the fragment arguments, so the saved-state
     * bundle is its only path across recreation.
     */
    var message: String = ""
    private var clickListener: OnClickListener? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MESSAGE, message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On first creation the bundle is null, or getString finds no key and returns null, so the
        // value set by newInstance stays. On recreation the saved text replaces the empty default.
        savedInstanceState?.getString(KEY_MESSAGE)?.let { message = it }
        // The host must implement OnClickListener, or this cast throws ClassCastException.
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
            clickListener?.onClickFailOk()
            // Dismissing with state loss allowed keeps the tap from crashing if the host has
            // already saved its state.
            dismissAllowingStateLoss()
        }
        binding.body.text = message

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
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
