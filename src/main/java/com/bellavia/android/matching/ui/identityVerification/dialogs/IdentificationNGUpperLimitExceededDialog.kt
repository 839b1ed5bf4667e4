/*
 * Shows a modal, untitled dialog with an inquiry-form button and a close button. Both clicks go to
 * an OnClickListener host, which is the parent fragment if there is one and otherwise the
 * activity. onCreateDialog finds the listener, inflates the layout through data binding, wires the
 * buttons and sizes the window. The inquiry button notifies the host and then dismisses the
 * dialog.
 */
package com.bellavia.android.matching.ui.identityVerification.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.bellavia.android.matching.databinding.DialogIdentificationNgUpperLimitExceededBinding
import com.bellavia.android.matching.dialog.AbsCompatibilityDialogFragment
import com.omiai_jp.R

class IdentificationNGUpperLimitExceededDialog : AbsCompatibilityDialogFragment() {
    interface OnClickListener {
        fun onClickInquiryFormButton()
        fun onClickDialogCloseButton()
    }

    companion object {
        fun newInstance() : IdentificationNGUpperLimitExceededDialog {
            // Turning off cancelable stops back presses and outside taps from dismissing the
            // dialog, so only the buttons can end it.
            return IdentificationNGUpperLimitExceededDialog().apply {
                isCancelable = false
            }
        }
    }

    private lateinit var binding: DialogIdentificationNgUpperLimitExceededBinding
    private var clickListener: OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The parent fragment takes priority over the activity. Whichever is chosen must implement
        // OnClickListener, or this unchecked cast throws ClassCastException when the dialog is
        // built.
        clickListener = if (parentFragment != null) {
            parentFragment as OnClickListener
        } else {
            activity as OnClickListener
        }
        val layoutInflater = LayoutInflater.from(requireContext())
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_identification_ng_upper_limit_exceeded,
            null,
            true
        )
        binding.buttonInquiryForm.setOnClickListener {
            clickListener?.onClickInquiryFormButton()
            // State-loss-tolerant dismissal lets the click close the dialog even after the host
            // has saved its state.
            dismissAllowingStateLoss()
        }
        // This handler only notifies the listener and does not dismiss the dialog itself.
        binding.dialogClose.setOnClickListener {
            clickListener?.onClickDialogCloseButton()
        }

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The width is 90% of the screen width, truncated to whole pixels, so a 1080 px screen
        // gives 972 px. The block is skipped when the dialog has no window.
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
